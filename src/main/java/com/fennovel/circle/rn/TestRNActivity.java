/*
 * Runs the same mini-app through ReactActivity: the base class and a custom delegate load the
 * fixed component "JMRNSmallApp". The class reads the same intent extras as MainRNActivity into
 * fields exposed by getters. Launch options take the app id and version from static fields of
 * WebTestInputActivity rather than from these extras. onCreate registers an EventBus subscriber
 * and a locale receiver, and onDestroy removes both; a locale change restarts the process, and a
 * multi-user logout event leads to the login screen.
 */
package com.fennovel.circle.rn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.net.evenbus.CEnventBus;
import com.fennovel.circle.mvp.h5.WebTestInputActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.utils.LogoutUtil;
import com.fennovel.circle.view.dialog.CommonDialog;
import com.libbaseview.AnimationUtil;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestRNActivity extends ReactActivity {

    private String appId = "";
    private String productId = "";
    private String encoding = "";
    private String encodingType = "";
    private String url = "";
    private String parentUrl = "";
    private String loadUrl = "";
    private String reactNativeModuleName = "JMRNSmallApp";
    private String launch_path = "JMRNSmallApp";

    private String templateImei = "";
    private boolean isTemplateJm = false;
    private String deviceName = "";
    private String status = "";
    private String iconUrl = "";
    private int appType;
    private String deviceType;
    private String versionCode;
    private boolean isShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the subscriber only acts on the logout tag.
        CEnventBus.registerEventBus(this);
        localeChanged();

        // Same keys and defaults as MainRNActivity, plus "activity_nav_url" stored in url.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("activity_nav_url", "");
            parentUrl = bundle.getString("activity_nav_parent_url", "");
            appId = bundle.getString("activity_nav_appid", "");
            productId = bundle.getString("activity_nav_productid", "");
            encoding = bundle.getString("encoding", "");
            encodingType = bundle.getString("encodingType", "");
            reactNativeModuleName = bundle.getString("reactNativeModuleName", "JMRNSmallApp");
            launch_path = bundle.getString("launch_path", "JMRNSmallApp");
            isTemplateJm = bundle.getBoolean("isTemplateJm", false);
            templateImei = bundle.getString("templateImei", "");
            // Template devices report templateImei as the encoding instead of the "encoding"
            // extra.
            if (isTemplateJm && !TextUtils.isEmpty(templateImei)) {//模版机使用真实设备imei
                encoding = templateImei;
            }
            deviceName = bundle.getString("activity_nav_device_name", "");
            status = bundle.getString("activity_nav_device_status", "0");
            iconUrl = bundle.getString("activity_nav_device_iconUrl", "");
            versionCode = bundle.getString("ACTIVITY_SUPER_SMALL_P_VERSION_CODE", "");

            appType = bundle.getInt("appType", 0);
            deviceType = bundle.getString("deviceType", "");
            isShare = bundle.getBoolean("isShare", false);
        }
    }

    /**
     * ReactActivity sends back to the JS side first and falls back to the default when JS does not
     * consume it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Prevents repeated logout events from opening more than one dialog until the user confirms.
     */
    private boolean isShowLogoutDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusModel model) {
        // Unlike MainRNActivity, only "logout_by_multi_user" is handled; every other tag,
        // including "finish_rnactivity", is ignored.
        if (model.tag.equals("logout_by_multi_user")) {
            if (!isShowLogoutDialog) {
                isShowLogoutDialog = true;

                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.createDialog().setContentText(getResources().getString(model.tag.equals("logout_by_multi_user") ? R.string.login_out_remind1 : R.string.login_info_invalid))
                        .setButtonOk(getResources().getString(R.string.enter)).setOnPositiveClickListener(new CommonDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Releases login state, then opens LoginActivity in a new, cleared task
                        // before this activity fades out.
                        LogoutUtil.logoutRelease();
                        Intent intent = new Intent();
                        intent.setClass(TestRNActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishActivity();
                        isShowLogoutDialog = false;
                    }
                }).showDialog();
            }
        }
    }


    private void finishActivity() {
        finish();
        AnimationUtil.animationFadeInAndOut(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CEnventBus.unRegisterEventBus(this);
        // Errors from unregistering are caught and logged rather than thrown out of onDestroy.
        try {
            unregisterReceiver(mLocalizationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    @Nullable
    protected String getMainComponentName() {
        // Fixed name, independent of the "reactNativeModuleName" extra read in onCreate.
        return "JMRNSmallApp";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. Subclasses can override this to provide
     * customized {@link ReactActivityDelegate}.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Anonymous delegate whose only change is the launch options handed to the root component
        // as initial props.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                Bundle launchOptions = new Bundle();
                // "zh" (any region) maps to "zh-Hans", "ru" to "ru", and every other language, for
                // example "de", to "en".
                String language = TestRNActivity.this.getResources().getConfiguration().locale.getLanguage();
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
                Log.d("smallapp", "getLaunchOptions: " + langLocale);
                launchOptions.putString("language", langLocale);
                // True whenever Constant.CHINA is not 1, independent of the language above.
                launchOptions.putBoolean("isForeign", Constant.CHINA != 1);
                // Read from static fields on WebTestInputActivity when the delegate asks for
                // options, not from this activity's extras.
                launchOptions.putString("appId", WebTestInputActivity.appId);
                launchOptions.putString("superSmallAppVersion", WebTestInputActivity.versionCode);
                return launchOptions;
            }
        };
    }

    /**
     * Getters return what onCreate read from the extras, or the field defaults when there were
     * none; versionCode stays null without extras.
     */
    public String getEncoding() {
        return encoding;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public String getAppId() {
        return appId;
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

    public int getAppType() {
        return appType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * Registered in onCreate for ACTION_LOCALE_CHANGED only.
     */
    private void localeChanged() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mLocalizationReceiver, filter);
    }

    private BroadcastReceiver mLocalizationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any locale change restarts the process so the launch options are rebuilt with the
            // new language.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                restartApp();
            }
        }
    };

    /**
     * Relaunches the app through an alarm 1000 ms ahead on the wall clock, using a one-shot
     * PendingIntent with request code 0, then ends the current process so that the launch starts
     * it afresh.
     */
    private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The "REBOOT" extra lets the relaunched activity recognise a restart.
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
        // The process ends right away; only the pending alarm brings the app back.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
