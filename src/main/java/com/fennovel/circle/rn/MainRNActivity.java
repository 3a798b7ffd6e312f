/*
 * Hosts a React Native mini-app inside an AppCompat activity. onCreate reads launch data from the
 * intent extras, finds a JS bundle file on disk, builds a ReactInstanceManager with a fixed
 * package list, and mounts a ReactRootView into fl_rn_root with language and app id as launch
 * options. Lifecycle, new-intent, activity-result and back callbacks are forwarded to that
 * manager, and getters expose the stored extras. Exit goes through onExit, which either hands the
 * exit to the JS side or finishes with a fade. The two public static flags are shared by every
 * instance and reset on each onCreate; a locale change restarts the whole process, and EventBus
 * messages can force a logout or a finish.
 */
package com.fennovel.circle.rn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.net.evenbus.CEnventBus;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.utils.LogoutUtil;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.fennovel.ftpapi.manager.FTPSyncFilePackage;
import com.fennovel.rn.rtmp.JMRTMPPlayerPackage;
import com.fennovel.webengine.audio.AudioManagerUtil;
import com.libbasemap.JimiBaseMapSdk;
import com.libbaseview.AnimationUtil;
import com.libbaseview.StatusCompat;
import com.reactcommunity.rnlocalize.RNLocalizePackage;
import com.reactnative.photoview.ZoomImagePackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DefaultHardwareBackBtnHandler so that a back press the JS side does not consume comes
 * back through invokeDefaultOnBackPressed.
 */
public class MainRNActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Stays null when onCreate returns early because the bundle file is missing, which is why the
     * lifecycle forwarders check it before use.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    private String appId = "";
    private String productId = "";
    private String encoding = "";
    private String encodingType = "";
    private String parentUrl = "";
    /**
     * Defaults used when the intent has no extras; launch_path is joined to parentUrl to locate
     * the bundle file.
     */
    private String reactNativeModuleName = "JMRNSmallApp";
    private String launch_path = "JMRNSmallApp";

    /**
     * When isTemplateJm is true and this is non-empty, onCreate copies it into encoding, so
     * getEncoding returns it instead of the "encoding" extra.
     */
    private String templateImei = "";
    private boolean isTemplateJm = false;
    private String deviceName = "";
    private String status = "";
    private String iconUrl = "";
    private String versionCode = "";
    private int appType;
    private String deviceType;
    private boolean isShare;
    @BindView(R.id.fl_rn_root)
    public FrameLayout fl_rn_root;

    @BindView(R.id.layoutExit)
    public FrameLayout layoutExit;

    @BindView(R.id.ivExit)
    public ImageView ivExit;

    /**
     * Gates both the left-edge swipe in dispatchTouchEvent and the hardware back key in
     * dispatchKeyEvent; when false the back key is swallowed entirely.
     */
    public static boolean isOpenSlidingScreen = true;//是否开启了从屏幕左侧边缘滑动返回
    /**
     * When true, the exit button and the default back path call JMRNEngineManager.sendExitTojs
     * instead of finishing this activity.
     */
    public static boolean smallProgrameBackFofSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_layout);
        // Balanced by the unregister at the end of onDestroy, which also runs after the early
        // finish below.
        CEnventBus.registerEventBus(this);
        // The flags are static, so they are reset here so that no value left by an earlier
        // instance carries over.
        smallProgrameBackFofSelf = false;
        isOpenSlidingScreen = true;
        localeChanged();
        // Must run after setContentView so the bound views exist; fl_rn_root and ivExit are used
        // further down.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentUrl = bundle.getString("activity_nav_parent_url", "");
            appId = bundle.getString("activity_nav_appid", "");
            productId = bundle.getString("activity_nav_productid", "");
            encoding = bundle.getString("encoding", "");
            encodingType = bundle.getString("encodingType", "");
            reactNativeModuleName = bundle.getString("reactNativeModuleName", "JMRNSmallApp");
            launch_path = bundle.getString("launch_path", "JMRNSmallApp");
            isTemplateJm = bundle.getBoolean("isTemplateJm", false);
            templateImei = bundle.getString("templateImei", "");
            if (isTemplateJm && !TextUtils.isEmpty(templateImei)) {//模版机使用真实设备imei
                encoding = templateImei;
            }
            deviceName = bundle.getString("activity_nav_device_name", "");
            // Unlike the other string extras, status defaults to "0" rather than an empty string.
            status = bundle.getString("activity_nav_device_status", "0");
            iconUrl = bundle.getString("activity_nav_device_iconUrl", "");
            versionCode = bundle.getString("ACTIVITY_SUPER_SMALL_P_VERSION_CODE", "");

            appType = bundle.getInt("appType", 0);
            deviceType = bundle.getString("deviceType", "");
            isShare = bundle.getBoolean("isShare", false);
        }
        mReactRootView = new ReactRootView(this);

        String path = "";
        // In local-test mode a fixed bundle path on external storage is used and the existence
        // check below is skipped.
        if (Constant.getIsLocalTest()) {
            //本地测试包
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JMSmallApp/smallapp/RNBLTWatch/JMRNSmallApp.android.jsbundle";
        } else {
            // Example: parentUrl "/data/app" with launch_path "main.jsbundle" gives
            // "/data/app/main.jsbundle", while launch_path "Home" gives
            // "/data/app/Home.android.jsbundle".
            if (launch_path.endsWith("jsbundle")) {//launch_path 本身就是 jsbundle 文件
                path = parentUrl + "/" + launch_path;
            } else {
                //正常情况
                path = parentUrl + "/" + launch_path + ".android.jsbundle";
            }

            // A missing bundle ends the activity before the manager is built, so
            // mReactInstanceManager stays null for the rest of its life.
            if (!(new File(path).exists())) {
                Toast.makeText(this, getString(R.string.download_small_fail), Toast.LENGTH_LONG).show();
                finishActivity();
                return;
            }
        }
        Log.e("ReactNative", "path:" + path);
        // Developer support is off, so JS comes only from the bundle file; the manager starts in
        // the RESUMED state because onCreate mounts the view before onResume runs.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSBundleFile(path)
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new JMSmallAppRNEnginePackage())//自定义jimi的模块
                .addPackage(new RtmpPackage())
                .addPackage(new ReactVideoPackage())
                .addPackage(new OrientationPackage())
                .addPackage(new PickerViewPackage())
                .addPackage(new ZoomImagePackage())
                .addPackage(new RNFSPackage())
                .addPackage(new RNViewShotPackage())
                .addPackage(new RNI18nPackage())
                .addPackage(new RNLocalizePackage())
                .addPackage(JimiBaseMapSdk.getMapPackage())
                .addPackage(new SvgPackage())
                .addPackage(new JMRTMPPlayerPackage())//添加rtmp播放器
                .addPackage(new FTPSyncFilePackage())

                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        String mainComponentName = reactNativeModuleName;
        // An extra explicitly set to an empty string would otherwise pass through the getString
        // default, so it is replaced here.
        if (TextUtils.isEmpty(reactNativeModuleName)) {
            mainComponentName = "JMRNSmallApp";
        }

        // Maps the system language to one of three values: "zh" (any region, since getLanguage
        // drops it) gives "zh-Hans", "ru" gives "ru", and everything else, for example "fr", gives
        // "en".
        String language = this.getResources().getConfiguration().locale.getLanguage();
        String langLocale = "en";
        if (language.contentEquals("zh")) {
            langLocale = "zh-Hans";
        } else if (language.contentEquals("en")) {
            langLocale = "en";
        } else if (language.contentEquals("ru")) {
            langLocale = "ru";
        } else {
            langLocale = "en";
        }

        // These become the root component's initial props; isForeign is true whenever
        // Constant.CHINA is not 1, independent of the language chosen above.
        Bundle launchOptions = new Bundle();
        launchOptions.putString("language", langLocale);
        launchOptions.putBoolean("isForeign", Constant.CHINA != 1);
        launchOptions.putString("appId", appId);
        launchOptions.putString("superSmallAppVersion", versionCode);

        Log.d("smallapp", "Language:" + langLocale + "isForeign:" + !langLocale.equals("zh-Hans"));
        // The component name must match one registered by the bundle's JS code, or nothing
        // renders.
        mReactRootView.startReactApplication(mReactInstanceManager, mainComponentName, launchOptions);
        fl_rn_root.addView(mReactRootView);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExit();
            }
        });
        // Extras may be absent; an empty bundle makes the status bar fall back to black text on
        // #FFFFFF.
        if (bundle == null) {
            bundle = new Bundle();
        }
        setStatusBarByNavigationConfig(bundle.getString("navigationBarTextStyle", "black"), bundle.getString("navigationBarBackgroundColor", "#FFFFFF"));
    }

    /**
     * Shared by the exit button and invokeDefaultOnBackPressed, so both exits follow the same
     * smallProgrameBackFofSelf choice.
     */
    private void onExit() {
        if (smallProgrameBackFofSelf) {
            JMRNEngineManager.sendExitTojs();
        } else {
            finishActivity();
        }
    }

    /**
     * The fade transition is applied after finish so it replaces the default exit animation.
     */
    private void finishActivity() {
        finish();
        AnimationUtil.animationFadeInAndOut(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards new intents so native modules listening for them see the data.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back handler lets React Native call invokeDefaultOnBackPressed
            // later.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Keeps repeated logout events from stacking dialogs; it is cleared only after the user
     * confirms.
     */
    private boolean isShowLogoutDialog = false;

    /**
     * Delivered on the main thread; "logout_by_multi_user" shows a one-time confirm dialog,
     * "finish_rnactivity" finishes without the fade, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusModel model) {
        if (model.tag.equals("logout_by_multi_user")) {
            if (!isShowLogoutDialog) {
                isShowLogoutDialog = true;

                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.createDialog().setContentText(getResources().getString(model.tag.equals("logout_by_multi_user") ? R.string.login_out_remind1 : R.string.login_info_invalid))
                        .setButtonOk(getResources().getString(R.string.enter)).setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Releases login state first, then opens LoginActivity in a new, cleared
                        // task so no earlier screen stays behind it.
                        LogoutUtil.logoutRelease();
                        Intent intent = new Intent();
                        intent.setClass(MainRNActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishActivity();
                        isShowLogoutDialog = false;
                    }
                }).showDialog();
            }
        } else if (model.tag.equals("finish_rnactivity")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Order: stop audio, announce the exit, drop the locale receiver, unmount the root view
        // before onHostDestroy and destroy, then leave EventBus.
        super.onDestroy();
        Log.d("RN", "onDestroy");
        AudioManagerUtil.getInstance().pauseMusic(false);
        // Announces the exit with a bare broadcast carrying only the action string, so listeners
        // learn the engine closed.
        sendMsgToSmallModule();
        // Failures are caught and logged so the remaining teardown steps still run.
        try {
            unregisterReceiver(mLocalizationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The root view is unmounted before the manager is destroyed so the JS app is detached
        // from a live instance.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
        CEnventBus.unRegisterEventBus(this);
    }

    private void sendMsgToSmallModule() {
        Intent intent = new Intent();
        intent.setAction("com.fennovel.rn.kJMSmartAppEngineExit");
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to native modules that started activities through the manager.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the JS side first; if JS does not handle it, React Native calls
        // invokeDefaultOnBackPressed, which leads to onExit.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These getters return values read from the extras in onCreate, or the field defaults when no
     * extras were given.
     */
    public String getAppId() {
        return appId;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public String getTemplateImei() {
        return templateImei;
    }

    public boolean isTemplateJm() {
        return isTemplateJm;
    }

    public String getProductId() {
        return productId;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns null after onDestroy has unmounted and cleared the view.
     */
    public ReactRootView getmReactRootView() {
        return mReactRootView;
    }

    public int getAppType() {
        return appType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isShare() {
        return isShare;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        //关闭界面
        onExit();
    }

    /**
     * Schedules the launcher intent 1000 ms later on the wall clock with a one-shot PendingIntent
     * (request code 0), then ends the current process so that the launch starts it afresh.
     */
    private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The "REBOOT" extra lets the launched activity tell a restart apart from a normal launch.
        mStartActivity.putExtra("REBOOT", "reboot");
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        //获取系统闹钟的实例
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //参数一：闹钟的类型，RTC表示使用UTC时间
        //参数二：闹钟执行时间，以毫秒为单位
        //参数三：闹钟的执行动作
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        // The process ends immediately; the relaunch depends on the alarm already held by the
        // system AlarmManager.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Called from onCreate and listens only for ACTION_LOCALE_CHANGED.
     */
    private void localeChanged() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mLocalizationReceiver, filter);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver mLocalizationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any locale change restarts the process, dropping the current mini-app state so the
            // bundle reloads with the new language option.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                restartApp();
            }
        }
    };
    //手势滑动返回的按下、抬起坐标
    protected float x1 = 0;
    protected float x2 = 0;
    protected float y1 = 0;
    protected float y2 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拦截MotionEvent事件，监听手势滑动返回
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            //右滑返回
            if (x2 - x1 > 150 && x1 <= 80 && (y2 - y1 < 180 && y2 - y1 > -180)) {
                if (isOpenSlidingScreen && mReactInstanceManager != null) {
                    mReactInstanceManager.onBackPressed();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截KeyEvent事件，监听返回按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isOpenSlidingScreen == false) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            layoutExit.setVisibility(View.GONE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            layoutExit.setVisibility(View.VISIBLE);
            //竖屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys adjust through AudioManagerUtil and are consumed. Back gets default
        // handling. Every other key returns true and is dropped.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManagerUtil.getInstance().lowerVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioManagerUtil.getInstance().raiseVolume();
                return true;
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return true;
    }

    /**
     * 状态栏文字、背景颜色
     *
     * @param navigationBarTextStyle
     * @param navigationBarBackGroundColor
     */
    private void setStatusBarByNavigationConfig(String navigationBarTextStyle, String navigationBarBackGroundColor) {
        try {
            if (navigationBarTextStyle.equals("black")) {
                StatusCompat.setStatusBarColor(this, false, Color.parseColor(navigationBarBackGroundColor));
            } else {
                StatusCompat.setStatusBarColor(this, true, Color.parseColor(navigationBarBackGroundColor));
            }
        } catch (Exception e) {
            StatusCompat.setStatusBarColor(this, false, Color.parseColor("#ffffff"));
        }
    }
}
