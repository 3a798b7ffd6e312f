/*
 * Hosts one login fragment, picked by Constant.CHINA, and implements the login view contract for a
 * presenter it creates and shares with that fragment. Presenter callbacks come back here. They
 * drive the fragment's SMS-code button and countdown text, toasts and the progress dialog, and on
 * success route to MainActivity or BindPhoneActivity. Both routes carry over the launch intent's
 * extras and data. In domestic mode a first run shows an agreement dialog that cannot be
 * cancelled: accepting stores the flag and requests permissions, and declining closes the page.
 * EventBus messages deliver a "wxCode" for login or forced-update details.
 */
package com.fennovel.circle.mvp.login.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.abroad.AccountStartActivity;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.login.contract.LoginContract;
import com.fennovel.circle.mvp.login.presenter.LoginPresenter;
import com.fennovel.circle.mvp.updata.UpdataActivity;
import com.fennovel.circle.push.PushManager;
import com.fennovel.circle.utils.CommonUtil;
import com.fennovel.circle.utils.LogoutUtil;
import com.fennovel.circle.view.dialog.DialogForImageCode;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;
import com.libbaseview.MvpBaseActivity;
import com.libbaseview.StatusCompat;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MvpBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

    private LoginBaseFragment myLoginFragment;

    /**
     * Stays "" until the image-code dialog returns a value. After that it is sent with every
     * loginByCaptcha call.
     */
    private String picCaptcha = "";

    /**
     * Created lazily on the first image-code error, so its button listener is attached only once
     * and later errors just show it again.
     */
    private DialogForImageCode vCommonDialog;

    private int count;

    /**
     * Only created in domestic mode when the agreement has not been accepted, so it can still be
     * null in onDestroy.
     */
    private Dialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a Umeng analytics event each time the activity is created.
        MobclickAgent.onEvent(this, "login_page", "login_page");
        setContentView(R.layout.activity_login_new);
        LogoutUtil.logoutRelease();
        initView();
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A Constant.CHINA value of 1 selects the domestic fragment and any other value the abroad
        // one. The same test decides back handling and whether the agreement dialog can appear.
        if (1== Constant.CHINA){
            myLoginFragment = new LoginFragment();
            transaction.replace(R.id.login_fragment, myLoginFragment);
        }else {
            myLoginFragment = new LoginAbroadFragment();
            transaction.replace(R.id.login_fragment, myLoginFragment);
        }
        transaction.commit();
        // replace drops a fragment restored from saved state, which would have no presenter.
        // commit() only schedules the transaction, so the presenter is set on the fragment object
        // before its lifecycle runs.
        myLoginFragment.setLoginPresenter(getPresenter());
        // The swipe-to-dismiss callback mirrors the back key: domestic finishes, abroad returns to
        // AccountStartActivity. Here the run-out animation plays in both cases, while onKeyDown
        // plays it only for domestic.
        setSlidingoffImp(new BaseActivity.SlidingoffImp() {

            @Override
            public void toConsumption() {
                if (1 == Constant.CHINA) {
                    finish();
                } else {
                    back();
                }
                AnimationUtil.animationRunOut(LoginActivity.this);
            }
        });



        if(1== Constant.CHINA){
            // Shown only while the stored flag is false. Accepting saves true, so later launches
            // skip both the dialog and the permission request below.
            if(!SharedPreferenceUtil.getInstance(this).getIsAgreedAgreedment()) {
                mAlertDialog = new Dialog(this, R.style.CommonDialogStyle);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreedment, null);
                final TextView contentView = dialogView.findViewById(R.id.tvContent);
                Button btnOk = dialogView.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setIsAgreeAgreement(true);
                        mAlertDialog.dismiss();
                        // Permissions are requested only after the user accepts, never while the
                        // dialog is open.
                        requestPermission();
                    }
                });

                Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setIsAgreeAgreement(false);
                        mAlertDialog.dismiss();
                        finish();
                    }
                });

                mAlertDialog.show();
                // The content view is set after show(). Because it cannot be cancelled by touch or
                // back, only the two buttons close it.
                mAlertDialog.setContentView(dialogView);
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.setCancelable(false);


                // Each clickable span covers its whole string: text1 opens the service agreement
                // page and text2 the privacy policy page. A plain trailing string is appended
                // after them.
                SpannableString text1 = new SpannableString(getResources().getString(R.string.agreedment_skip_1));
                text1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.startCommonWebActivity(LoginActivity.this, Constant.URL_SERVICE_AGREEMENT(), getResources().getString(R.string.service_agreement));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drawn without underline, in a fixed link color on a white background.
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_00a0e9));
                        ds.bgColor = getResources().getColor(R.color.color_ffffff);

                    }
                }, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString text2 = new SpannableString(getResources().getString(R.string.agreedment_skip_11));
                text2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.startCommonWebActivity(LoginActivity.this, Constant.URL_PRIVACY_POLICY(), getResources().getString(R.string.privacy_policy));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.color_00a0e9));
                        ds.bgColor = getResources().getColor(R.color.color_ffffff);
                    }
                }, 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.append(text1);
                contentView.append(text2);
                contentView.append(getResources().getString(R.string.agreedment_skip_2));

                // Without LinkMovementMethod the TextView does not deliver taps to the
                // ClickableSpans, so the links would not open.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // Skipped when the activity is already finishing, since RxPermissions is bound to this
        // activity.
        if (isFinishing()) {
            return;
        }
        count = 0;
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        mPermissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        mPermissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        //蓝牙权限
        mPermissionList.add(Manifest.permission.BLUETOOTH);
        mPermissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
        mPermissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);

        mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission result per requested name. This observer disposes its
        // subscription on the first result, on error or on completion, and does not inspect any
        // result.
        rxPermissions.requestEach(permissions)
                .subscribe(new Observer<Permission>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (d != null && !d.isDisposed()) {
                            d.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (d != null && !d.isDisposed()) {
                            d.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (d != null && !d.isDisposed()) {
                            d.dispose();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusCompat.setStatusBarColor(this, false,  getResources().getColor(R.color.white));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    public void loginByCaptcha(String number, String captcha) {
        // picCaptcha is "" unless an image code was entered through the dialog in
        // onCapchaImageError.
        getPresenter().loginByCaptcha(number, captcha, picCaptcha);
    }

    public void getCaptcha(String number) {
        // Always sends an empty image code. A non-empty code is only sent on the retry path in
        // onCapchaImageError.
        getPresenter().getCaptcha(number, "");
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog(R.string.please_wait);
    }

    @Override
    public void closeProgress() {
        closeProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Dismissing the agreement dialog here keeps it from outliving its window when the
        // activity is destroyed while it is showing.
        super.onDestroy();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        // The presenter gets this activity as its view. initView hands the same instance to the
        // fragment.
        return new LoginPresenter(this);
    }

    @Override
    public void onLoginSuccess() {
        MobclickAgent.onEvent(this, "logoin_success", "登陆成功");
        goMainActivity();
    }


    @Override
    public void onCapchaImageError() {
        // On OK the entered image code is stored and the SMS code is requested again for the
        // fragment's current account. The stored code is then also sent by later loginByCaptcha
        // calls.
        if (vCommonDialog == null) {
            vCommonDialog = new DialogForImageCode(this);
            vCommonDialog.createDialog().showDialog().setOnDialogButtonClickListener(new DialogForImageCode.OnDialogButtonClickListener() {
                @Override
                public void onOk(String pictureCaptcha) {
                    picCaptcha = pictureCaptcha;
                    getPresenter().getCaptcha(myLoginFragment.getAccount(), picCaptcha);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            vCommonDialog.showDialog();
        }
    }


    @Override
    public void onGetCaptchaSuccess() {
        Toast.makeText(this, getResources().getString(R.string.sms_code_send_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthorizationFail() {
        Toast.makeText(this, "授权登录异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setGetVerificationCodeClickable(boolean isClickable) {
        // Both contract callbacks are forwarded to the fragment, which initView assigns before any
        // presenter call can arrive.
        myLoginFragment.setSmsCodeState(isClickable);
    }

    @Override
    public void upDataCountTimeText(String text) {
        myLoginFragment.setSmsCodeStateTime(text);
    }

    @Override
    public void isBindPhone(String name ,String openId, String headImageUrl,boolean isBind) {
        // An unbound account goes to BindPhoneActivity with name, openId and headImageUrl. The
        // launch intent's extras are merged in afterwards, so a launch extra with one of those
        // keys replaces that value. For example, a launch "name" of "A" overrides the name passed
        // in.
        if(isBind){
            goMainActivity();
        }else {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("name",name);
            intent.putExtra("openId",openId);
            intent.putExtra("headImageUrl",headImageUrl);
            if(getIntent() != null&&getIntent().getExtras() != null){
                intent.putExtras(getIntent().getExtras());
            }
            if (getIntent() != null&&getIntent().getData() != null){
                intent.setData(getIntent().getData());
            }
            startActivity(intent);
            finish();
            AnimationUtil.animationRunIn(this);
        }
    }


    private void goMainActivity() {
        Set<String> tag = new HashSet<String>();
        // The current account id is registered as the only push tag before leaving the login page.
        tag.add(SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId());
        PushManager.registerPushTag(tag);
        Intent intent = new Intent(this, MainActivity.class);
        // Launch extras and data are copied so MainActivity receives whatever was passed when
        // login was opened. Login is then finished so back does not return to it.
        if (getIntent() != null&&getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (getIntent() != null&&getIntent().getData() != null){
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
        AnimationUtil.animationRunIn(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEvent(EventBusModel model){
        // A "wxCode" event starts presenter login with the code in msg. A "CoerceUpdate" event
        // expects a UserDevice in its data and opens UpdataActivity with its fields, without
        // finishing login. Any other tag is ignored.
        if (model.tag.equals("wxCode")) {
            String wxCode = model.msg;
            getPresenter().loginBywx(wxCode);
            Log.e("TAG", "收到微信code="+wxCode);

        } else if (model.tag.equals("CoerceUpdate")) {
            UserDevice userDevice = (UserDevice)model.getData();
            Intent intent = new Intent(this,UpdataActivity.class);
            intent.putExtra("update_url",userDevice.getAppDownUrl());
            intent.putExtra("CoerceUpdate",userDevice.isCoerceUpdate());
            intent.putExtra("updateValue",userDevice.getUpdateValue());
            intent.putExtra("updateVersion",userDevice.getUpdateVersion());

            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the Tencent SDK with no listener. Results with the two
        // specific request and result codes are also passed to handleResultData, and all results
        // are then forwarded to the fragment.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, null);
        }
        myLoginFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here, not by the default behaviour: domestic finishes with the
        // run-out animation, abroad goes through back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (1 == Constant.CHINA) {
                finish();
                AnimationUtil.animationRunOut(this);
            } else {
                back();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Opens AccountStartActivity and closes login, so back from there does not land on this
        // page.
        Intent intent = new Intent(this, AccountStartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard hides whichever field has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
