/*
 * Process-wide setup for the app. onCreate first checks that it runs in the main process, whose
 * name equals the package name, and stores the instance statically. It then sets up networking,
 * skinning and activity tracking on the main thread and runs the remaining SDK setup on a
 * background thread. That thread fills applicationContext and iwxapi, so getContext and getWxApi
 * return null until it reaches those steps, and getApp returns null in any other process. The
 * lifecycle listener keeps the latest resumed activity for getTopActivity, and the embedded
 * ReactNativeHost supplies the React Native packages and entry module.
 */
package com.fennovel.circle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.fennovel.base.JimiBaseSDK;
import com.fennovel.broadcast.NetWorkStateReceiver;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.net.COKHttpManager;
import com.fennovel.circle.commonlib.net.CServiceApi;
import com.fennovel.circle.commonlib.retrofit.net.utils.RetrotitUtils;
import com.fennovel.circle.commonlib.utils.app.AppManager;
import com.fennovel.circle.commonlib.utils.app.RomUtils;
import com.fennovel.circle.commonlib.utils.reflect.ReflectResources;
import com.fennovel.circle.rn.JMSmallAppRNEnginePackage;
import com.fennovel.circle.rn.RtmpPackage;
import com.fennovel.circle.skin.adapter.CustomSDCardLoader;
import com.fennovel.circle.utils.CrashHandler;
import com.fennovel.ftpapi.manager.FTPSyncFilePackage;
import com.fennovel.jimivideoplayer.JMVideoStreamPlayer;
import com.fennovel.rn.rtmp.JMRTMPPlayerPackage;
import com.libbasemap.JimiBaseMapSdk;
import com.reactcommunity.rnlocalize.RNLocalizePackage;
import com.reactnative.photoview.ZoomImagePackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.Arrays;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class MyApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Log tag used by the logger that initMiPush installs for MiPush output.
     */
    public static final String TAG = "Smarthome.push";
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Set only in the main process, so callers of getApp in any other process of the app get null.
     */
    private static MyApplication application;
    /**
     * The last activity to be resumed. It is cleared only when that same activity is destroyed, so
     * it can still point at a paused or stopped activity.
     */
    private static Activity topActivity;
    /**
     * Created on the background init thread by initH5Engine, so it is null until that thread gets
     * there.
     */
    private IWXAPI iwxapi;


    @Override
    public Looper getMainLooper() {
        return super.getMainLooper();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = getPackageName();
        // An Application instance is created in every process the app runs, so only the main
        // process does the setup below. If getProcessName returns null, the whole block is
        // skipped.
        String processName = getProcessName(this, android.os.Process.myPid());
        if (null != processName && processName.equals(packageName)) {
            application = this;

            RetrotitUtils.init(application);

            initChangeSkin(getApp());
            activityListener();
            //在线程中执行一些操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JimiBaseSDK.init(application);
                    // The CrashReport branch below reads this flag back through isIsChina, so it
                    // has to be set first.
                    JimiBaseSDK.setIsChina(1 == Constant.CHINA);
                    JimiBaseSDK.setIsDebug(!BuildConfig.isRelease);
                    applicationContext = getApplicationContext();
                    CServiceApi.setContext(MyApplication.this.getApplicationContext());
                    SoLoader.init(application, false);
                    CrashHandler.getInstance().setCustomCrashHanler(getApplicationContext());
                    initUMeng();
                    AppManager.isApkInDebug(application);
                    initH5Engine();
                    initPushByPlatform();

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    builder.detectFileUriExposure();

                    // Picks the crash-report app id by region: with Constant.CHINA equal to 1 the
                    // first id is used, otherwise the second.
                    if (JimiBaseSDK.isIsChina()) {
                        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID_CN", false);
                    } else {
                        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID_ABROAD", false);
                    }


                    // Registered here and unregistered in onTerminate.
                    NetWorkStateReceiver.registerNetworkStateReceiver(application);
                    JMVideoStreamPlayer.Initialize();
                }
            }).start();
        }

    }

    /**
     * Logs every lifecycle event of every activity under that activity's class name, and tracks
     * the resumed activity in topActivity.
     */
    private void activityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                Log.e(activity.getComponentName().getClassName(), "onActivityStopped");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.e(activity.getComponentName().getClassName(), "onActivityStarted");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.e(activity.getComponentName().getClassName(), "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.e(activity.getComponentName().getClassName(), "onActivityResumed");
                topActivity = activity;
            }


            @Override
            public void onActivityPaused(Activity activity) {
                Log.e(activity.getComponentName().getClassName(), "onActivityPaused");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e(activity.getComponentName().getClassName(), "onActivityDestroyed");
                // Clears the field only when the destroyed activity is the tracked one. If another
                // activity has been resumed since, that one stays tracked.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.e(activity.getComponentName().getClassName(), "onActivityCreated");
            }
        });

    }

    /**
     * Sets up skin switching without an activity reference. It adds inflaters for material,
     * ConstraintLayout and CardView widgets so their attributes can be reskinned, and enables
     * status bar and window background skinning. It then registers CustomSDCardLoader as a loading
     * strategy and finally calls loadSkin.
     */
    private void initChangeSkin(Application application) {


        SkinCompatManager.withoutActivity(application)                         // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout
                .addInflater(new SkinCardViewInflater())                // CardView v7
                .setSkinStatusBarColorEnable(true)                     // 开启状态栏换肤
                .setSkinWindowBackgroundEnable(true) // 开启windowBackground换肤
                .addStrategy(new CustomSDCardLoader())                  // 自定义的SD卡资源策略
                .loadSkin();
    }


    /**
     * Turns off the analytics SDK logging before init. The instance comes from getApp, so this
     * relies on application having been set in onCreate.
     */
    private void initUMeng() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(getApp(), "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Chooses the push service. On a MIUI ROM with Constant.CHINA equal to 1 it registers MiPush.
     * In every other case, a non-MIUI ROM or MIUI outside that region, it starts JPush with debug
     * mode on and logs the registration id.
     */
    private void initPushByPlatform() {
        if (RomUtils.isMiuiRom()) {
            if (1 == Constant.CHINA) {
                initMiPush();
            } else {
                JPushInterface.setDebugMode(true);
                JPushInterface.init(getApp());
                String rid = JPushInterface.getRegistrationID(getApp());
                Log.e("JPush", "registrationId： " + rid);
            }
        } else {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApp());
            String rid = JPushInterface.getRegistrationID(getApp());
            Log.e("JPush", "registrationId： " + rid);
        }
    }


    public static MyApplication getApp() {
        return application;
    }

    /**
     * Sets up the map SDK and the shared HTTP manager. It also creates and registers the IWXAPI
     * from WXAPIFactory, stores it in iwxapi, and prepares ReflectResources.
     */
    private void initH5Engine() {
        JimiBaseMapSdk.jimiMapInit(getApp());
        COKHttpManager.getInstance().initHttp(getApp());
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        ReflectResources.getInstanse(getApp());

    }

    public IWXAPI getWxApi() {
        return iwxapi;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Registers with MiPushClient using APP_ID and APP_KEY, then sends its log output to Logcat at
     * debug level under TAG. The tag the SDK offers through setTag is ignored.
     */
    private void initMiPush() {
        MiPushClient.registerPush(getApp(), APP_ID, APP_KEY);
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String s, Throwable throwable) {
                Log.d(TAG, s, throwable);
            }

            @Override
            public void log(String s) {
                Log.d(TAG, s);
            }
        };
        Logger.setLogger(getApp(), newLogger);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onTerminate() {
        NetWorkStateReceiver.unRegisterNetworkStateReceiver(this);
        super.onTerminate();
    }

    /**
     * Filled on the background init thread in onCreate, so it is null until then and null in
     * non-main processes.
     */
    static Context applicationContext;

    public static Context getContext() {
        return applicationContext;
    }

    /**
     * Supplies the React Native setup: developer support off, the package list below, and "index"
     * as the JS entry module. getReactNativeHost hands out this single instance.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;

        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each entry registers native modules or views with React Native. The map package
            // comes from a JimiBaseMapSdk factory call rather than a constructor.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNGestureHandlerPackage(),
                    new JMSmallAppRNEnginePackage(),
                    new RtmpPackage(),
                    new ReactVideoPackage(),
                    new OrientationPackage(),
                    new PickerViewPackage(),
                    new ZoomImagePackage(),
                    new RNFSPackage(),
                    new RNViewShotPackage(),
                    new RNI18nPackage(),
                    new RNLocalizePackage(),
                    JimiBaseMapSdk.getMapPackage(),
                    new SvgPackage(),
                    new JMRTMPPlayerPackage(),
                    new FTPSyncFilePackage()
            );
        }

        @Override
        protected String getJSBundleFile() {
            // Delegates to the default, so the bundle location is whatever ReactNativeHost
            // chooses.
            return super.getJSBundleFile();
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

}
