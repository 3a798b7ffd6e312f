/*
 * Binds a phone number to a third-party account. The user requests an SMS code, then submits the
 * phone number, the code and the openId, name and head image URL taken from the launch intent. A
 * successful bind returns a LoginInfo, which is saved with auto-login on before the screen hands
 * off to MainActivity with its own launch extras and data. Requests subscribe on the IO scheduler,
 * deliver on the main thread and are registered with rxManager, which onDestroy clears.
 */
package com.fennovel.circle.mvp.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennovel.circle.MyApplication;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.MainActivity;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.push.PushManager;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.PhoneManagerUtil;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号绑定手机号：手机号 + 短信验证码，绑定后登录并进入主页
 * 启动参数 name、openId、headImageUrl，以及登录页收到的参数和数据（一并带给主页）
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * The activity has no presenter, so both subscriptions made here are given this RxManager, and
     * onDestroy clears it.
     */
    private final RxManager rxManager = new RxManager();
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        etPhone = findViewById(R.id.et_phoneNumber);
        etCode = findViewById(R.id.etVerificationPhoneCode);
        findViewById(R.id.btGetSmsCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha();
            }
        });
        findViewById(R.id.btnBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    private void getCaptcha() {
        String phone = etPhone.getText().toString().trim();
        // Trimmed input must pass PhoneManagerUtil.isLandlineNumber; otherwise a toast is shown
        // and no request is sent.
        if (!PhoneManagerUtil.isLandlineNumber(phone)) {
            Toast.makeText(this, R.string.wrong_format_of_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // picCaptcha is sent empty because this screen has no image-code input. Only success is
        // overridden, so any error gets only the base observer's handling.
        map.put("picCaptcha", "");
        RetrofitHelper.getApiService().getCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<String>(rxManager) {
            @Override
            public void onSuccess(ResponseResult<String> result) {
                Toast.makeText(BindPhoneActivity.this, R.string.sms_code_send_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindPhone() {
        Map<String, Object> map = new HashMap<>();
        // No input check happens here: phone and code are sent trimmed, even when empty.
        map.put("phone", etPhone.getText().toString().trim());
        map.put("captcha", etCode.getText().toString().trim());
        map.put("openId", getIntent().getStringExtra("openId"));
        map.put("name", getIntent().getStringExtra("name"));
        // a login without a head image (WeChat) sends it empty: Retrofit refuses a null field
        String headImageUrl = getIntent().getStringExtra("headImageUrl");
        map.put("headImageUrl", headImageUrl == null ? "" : headImageUrl);
        // The dialog is closed in all three callbacks below, so it never stays up after a reply.
        showProgressDialog(R.string.please_wait);
        RetrofitHelper.getApiService().bindPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<LoginInfo>(rxManager) {
            @Override
            public void onSuccess(ResponseResult<LoginInfo> result) {
                closeProgressDialog();
                // A null result closes the dialog and keeps the user on this screen. Otherwise the
                // returned account is saved, which also turns on auto-login, before leaving.
                if (result != null) {
                    result.getData().save(BindPhoneActivity.this);
                    goMainActivity();
                }
            }

            @Override
            public void onFail(String message) {
                // On failure only the dialog closes, leaving the typed phone and code for another
                // try.
                closeProgressDialog();
            }

            @Override
            public void onException(ExceptionReason reason) {
                closeProgressDialog();
            }
        });
    }

    /**
     * 与登录页一致：账号 id 注册为推送标签，带上收到的参数和数据进入主页
     */
    private void goMainActivity() {
        // The tag is read back from preferences, so it is the accountId that LoginInfo.save just
        // stored.
        PushManager.registerPushTag(Collections.singleton(SharedPreferenceUtil.getInstance(MyApplication.getApp()).getAccountId()));
        Intent intent = new Intent(this, MainActivity.class);
        // getExtras returns null when the intent has no extras, hence the check. getData is copied
        // as is, null included.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        // finish keeps the bind screen off the back stack, and the transition animation is applied
        // afterwards.
        finish();
        AnimationUtil.animationRunIn(this);
    }

    @Override
    protected void onDestroy() {
        // Clears subscriptions before super so pending replies stop reaching this activity.
        rxManager.clear();
        super.onDestroy();
    }
}
