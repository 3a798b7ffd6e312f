/*
 * Splash screen that routes the user at start: onCreate shows a full-screen layout, forwards to
 * the next screen and starts a version check. The next screen depends on the stored auto-login
 * flag, and the launching intent's extras and URI are copied across so deep-link data survives.
 * Version results are posted on the default EventBus under the tag CoerceUpdate, marked forced or
 * optional. A second path, gated on the stored agreement flag, requests runtime permissions before
 * running the same two steps.
 */
package com.fennovel.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.fennovel.circle.abroad.AccountStartActivity;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.net.CServiceApi;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.login.view.LoginActivity;
import com.fennovel.circle.mvp.mine.about.bean.AppVersionResult;
import com.fennovel.circle.mvp.updata.CheckVerionImp;
import com.fennovel.circle.mvp.updata.UpdataVersionTools;
import com.fennovel.circle.push.PushManager;
import com.libbaseview.AnimationUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LaunchActivity extends AppCompatActivity {
    /**
     * Tally of permissions reported granted in one request round; reset to 0 at the start of each
     * round in requestPermission.
     */
    private int count;
    /**
     * Reset to false alongside count at the start of each permission round.
     */
    private boolean isDialogShow = false;
    private String TAG =LaunchActivity.class.getSimpleName();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        // The application context is passed because this activity finishes inside
        // startNextActivity a few steps later.
        CServiceApi.setContext(getApplicationContext());

        //设置全屏

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_launcher);
        // startNextActivity finishes this activity before checkVersion runs, so the check's result
        // reaches whichever subscriber listens on EventBus, not this screen.
        startNextActivity();
        checkVersion();

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * If the agreement was already accepted, permissions are skipped and routing happens at once;
     * otherwise the listed permissions are requested one by one through RxPermissions.
     */
    private void requestPermission(){


        if (SharedPreferenceUtil.getInstance(LaunchActivity.this).getIsAgreedAgreedment()){
            startNextActivity();
            checkVersion();

        }else {
            // Bails out when the activity is already finishing, since a permission request needs a
            // live activity.
            if (isFinishing()) return;
            count = 0;
            isDialogShow = false;



            ArrayList<String> permissions =new ArrayList<>();
            permissions.add(android.Manifest.permission.READ_PHONE_STATE);
            permissions.add(android.Manifest.permission.READ_PHONE_STATE);
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
            permissions.add(android.Manifest.permission.ACCESS_WIFI_STATE);
            permissions.add(android.Manifest.permission.RECORD_AUDIO);
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(android.Manifest.permission.BLUETOOTH);
            permissions.add(android.Manifest.permission.BLUETOOTH_ADMIN);
            permissions.add(android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // toArray fills the presized array, giving requestEach a String[] of the same length
            // as the list.
            String[] perssionsArray = new String[permissions.size()];
            perssionsArray = permissions.toArray(perssionsArray);

            new RxPermissions(this).requestEach(perssionsArray)
                    .subscribe(new Observer<Permission>() {
                        Disposable d;
                        @Override
                        public void onSubscribe(Disposable d) {
                            this.d = d;
                        }

                        @Override
                        public void onNext(Permission permission) {
                            Log.e(TAG, "request permission:" + permission.name + " ," + permission.toString());
                            if (permission.granted) {
                                count ++;
                            } else if (permission.shouldShowRequestPermissionRationale) {

                            } else {

                            }

                            // Routing and the version check run on the first emitted permission
                            // whatever its outcome; disposing right after stops further onNext
                            // calls, so there is no second launch.
                            startNextActivity();
                            checkVersion();

                            if (d != null && !d.isDisposed()){
                                d.dispose();
                            }

                        }
                        @Override
                        public void onError(Throwable e) {
                            // Disposing in onError and onComplete too closes the subscription
                            // whichever terminal signal arrives.
                            if (d != null && !d.isDisposed()){
                                d.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (d != null && !d.isDisposed()){
                                d.dispose();
                            }
                        }
                    });
        }
    }

    private int getCountPermission(){
        return count;
    }

    /**
     * Maps a permission name to a user-facing label; both location permissions share one string,
     * both storage permissions another, and anything unmatched, such as BLUETOOTH, falls back to
     * R.string.related.
     */
    private String getPermissionString(String permission){
        if (android.Manifest.permission.READ_PHONE_STATE.equals(permission))
            return getString(R.string.phone_permission);
        else if (android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                || android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                )
            return getString(R.string.location_permission);
        else if (android.Manifest.permission.RECORD_AUDIO.equals(permission)
               )
            return getString(R.string.recording);
        else if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
               )
            return getString(R.string.storage_permission);
        else
            return getString(R.string.related);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the next screen's intent, starts it, finishes this activity and then applies
     * AnimationUtil's fade to the switch.
     */
    private void startNextActivity(){
        boolean isLogin = SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAutoLogin();

        Intent intent = new Intent();
        // Extras and URI are each copied only when present, so the isWakeApp flag and deep link
        // from IntentParseActivity reach the next screen.
        if (getIntent() != null)
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
        if(getIntent() != null)
            if (getIntent().getData() != null)
                intent.setData(getIntent().getData());
        // Logged-out users get a start screen chosen by Constant.ABROAD; logged-in users are
        // push-tagged with their stored account id before MainActivity opens.
        if (!isLogin){
            if ( 1 == Constant.ABROAD){
                intent.setClass(LaunchActivity.this, AccountStartActivity.class);
            }else {
                intent.setClass(LaunchActivity.this, LoginActivity.class);
            }

        }else {
            Set<String> tagStrings = new HashSet<>();
            tagStrings.add(SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId());
            PushManager.registerPushTag(tagStrings);
            intent.setClass(LaunchActivity.this, MainActivity.class);

        }

        startActivity(intent);
        finish();
        AnimationUtil.animationFadeInAndOut(LaunchActivity.this);

    }


    /************************************检查版本更新************************************/
    private void checkVersion(){
        // hasNewVerison posts a CoerceUpdate event when coerceUpdate is 1 (forced) or otherwise
        // when updateFlag is 1 (optional), each carrying URL, tips and version code in a
        // UserDevice; any other combination, and noNewVerison, posts nothing.
        UpdataVersionTools.checkVersion(new CheckVerionImp() {
            @Override
            public void hasNewVerison(AppVersionResult.AppVersionInfo versionInfo) {
                Log.d(TAG, "hasNewVerison: "+versionInfo.getCoerceUpdate());
                // The forced check comes first, so a result with both coerceUpdate 1 and
                // updateFlag 1 is sent as forced.
                if (null!=versionInfo &&versionInfo.getCoerceUpdate()==1){
                    //强制更新
                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.tag = "CoerceUpdate";
                    UserDevice tempUserDevice = new UserDevice();
                    tempUserDevice.setAppDownUrl(versionInfo.getUrl());//版本地址
                    tempUserDevice.setCoerceUpdate(true);
                    tempUserDevice.setUpdateValue(versionInfo.getUpdateTips());
                    tempUserDevice.setUpdateVersion(versionInfo.getVersionCode());
                    eventBusModel.data = tempUserDevice;
                    EventBus.getDefault().post(eventBusModel);
                }else if(null!=versionInfo &&null!=versionInfo.getUpdateFlag() && versionInfo.getUpdateFlag()==1){
                    //非强制更新
                    EventBusModel eventBusModel = new EventBusModel();
                    // Same tag as the forced case; subscribers can tell the two apart only by the
                    // UserDevice coerceUpdate field.
                    eventBusModel.tag = "CoerceUpdate";
                    UserDevice tempUserDevice = new UserDevice();
                    tempUserDevice.setAppDownUrl(versionInfo.getUrl());//版本地址
                    tempUserDevice.setCoerceUpdate(false);
                    tempUserDevice.setUpdateValue(versionInfo.getUpdateTips());
                    tempUserDevice.setUpdateVersion(versionInfo.getVersionCode());
                    eventBusModel.data = tempUserDevice;
                    EventBus.getDefault().post(eventBusModel);
                }
            }

            @Override
            public void noNewVerison() {

            }
        });
    }
}
