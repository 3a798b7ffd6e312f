/*
 * Drives the login screen. Each login method builds a request map and hands the Retrofit
 * observable to login, which shows progress, subscribes on the IO scheduler, delivers on the main
 * thread and passes the reply to onLoginAnswer. onLoginAnswer saves the account when a token came
 * back, then either reports plain success or, for third-party logins, hands the bind state to the
 * view. Facebook login subscribes separately because a reply without an account leads to
 * BindEmallActivity. Captcha requests start a 60-second timer held in countDownTimer, which
 * onDestroy cancels, and view callbacks are guarded by isViewAttached.
 */
package com.fennovel.circle.mvp.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.fennovel.circle.R;
import com.fennovel.circle.abroad.bindemall.view.BindEmallActivity;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.mvp.login.contract.LoginContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * 服务端要求图片验证码
     */
    private static final int IMAGE_CODE_ERROR = 202320;

    /**
     * Only one timer runs at a time: startCountDown cancels the previous one before replacing it,
     * and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    /**
     * mContext comes from BasePresenter. It is used for strings, preferences and starting
     * activities, and loginByqq casts it to Activity, so it must be one there.
     */
    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void loginByCaptcha(String phone, String captcha, String picCaptcha) {
        // picCaptcha carries the image code the view asks for after onCapchaImageError. It is
        // passed along as given, empty or not.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("picCaptcha", picCaptcha);
        // false marks this as a non-third-party login, so onLoginAnswer ends in onLoginSuccess.
        login(RetrofitHelper.getApiService().loginByCaptcha(map), false);
    }

    /**
     * 发送成功后按钮倒计时 60 秒；服务端要求图片验证码时由界面弹出输入框
     */
    @Override
    public void getCaptcha(String phone, String picCaptcha) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("picCaptcha", picCaptcha);
        // Unlike the login calls, this request shows no progress indicator.
        RetrofitHelper.getApiService().getCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<String>(getRxManager()) {

            @Override
            public void onSuccess(ResponseResult<String> result) {
                // The timer starts only while a view is attached, because startCountDown calls
                // getView() without checking.
                if (isViewAttached()) {
                    getView().onGetCaptchaSuccess();
                    startCountDown();
                }
            }

            @Override
            public void onException(int code) {
                // The base handling runs first for every code. Only IMAGE_CODE_ERROR adds the
                // image-captcha prompt, and only while the view is attached.
                super.onException(code);
                if (code == IMAGE_CODE_ERROR && isViewAttached()) {
                    getView().onCapchaImageError();
                }
            }
        });
    }

    /**
     * With 60 000 ms total and a 1 000 ms interval, each tick shows the whole seconds left.
     * Integer division truncates, so 59 999 ms left shows as "59s".
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The button is disabled before the timer is created and stays disabled until onFinish
        // re-enables it.
        getView().setGetVerificationCodeClickable(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewAttached()) {
                    getView().upDataCountTimeText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // If the view has detached by the end, neither the label nor the button is reset.
                if (isViewAttached()) {
                    getView().upDataCountTimeText(mContext.getString(R.string.label_get_code));
                    getView().setGetVerificationCodeClickable(true);
                }
            }
        }.start();
    }

    @Override
    public void loginBywx(String authorizationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", authorizationCode);
        // true makes the reply end in the view's isBindPhone callback instead of onLoginSuccess.
        login(RetrofitHelper.getApiService().loginBywx(map), true);
    }

    /**
     * 还没有绑定邮箱的 Facebook 账号先保存令牌（绑定时按令牌找到账号），再去绑定邮箱
     */
    @Override
    public void loginByFacebook(String accessToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().loginByFacebook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {

            @Override
            public void onSuccess(ResponseResult<LoginInfo> result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().closeProgress();
                LoginInfo info = result.getData();
                // Here only the token is stored, not the other fields or the auto-login flag, and
                // no view callback fires. TextUtils.isEmpty treats a null account and "" alike.
                if (TextUtils.isEmpty(info.getAccount())) {
                    SharedPreferenceUtil.getInstance(mContext).saveToken(info.getToken());
                    mContext.startActivity(new Intent(mContext, BindEmallActivity.class));
                } else {
                    // false means that, with an account present, this ends in onLoginSuccess just
                    // like an email login.
                    onLoginAnswer(info, false);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }
        });
    }

    @Override
    public void loginByqq() {
        // The SDK shows its own authorization screen, and the cast below requires mContext to be
        // an Activity.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        tencent.login((Activity) mContext, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // optString returns "" for a missing key, so absent fields are sent empty rather
                // than failing.
                JSONObject json = (JSONObject) response;
                Map<String, Object> map = new HashMap<>();
                map.put("openId", json.optString("openid"));
                map.put("accessToken", json.optString("access_token"));
                map.put("nickname", json.optString("nickname"));
                map.put("headImageUrl", json.optString("figureurl_qq_2"));
                // true makes the server reply go to the view's isBindPhone callback.
                login(RetrofitHelper.getApiService().loginByqq(map), true);
            }

            @Override
            public void onError(UiError error) {
                if (isViewAttached()) {
                    getView().onAuthorizationFail();
                }
            }

            // Cancelling authorization is silent: no view callback and no request.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void loginByEmail(String email, String password, String areaCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("areaCode", areaCode);
        // false makes a successful email login end in onLoginSuccess.
        login(RetrofitHelper.getApiService().loginByEmail(map), false);
    }

    /**
     * 发出登录请求，应答交给 onLoginAnswer；thirdParty 为第三方登录
     */
    protected void login(Observable<ResponseResult<LoginInfo>> request, final boolean thirdParty) {
        if (isViewAttached()) {
            getView().showProgress();
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {

            @Override
            public void onSuccess(ResponseResult<LoginInfo> result) {
                if (isViewAttached()) {
                    getView().closeProgress();
                }
                // A null result only closes progress. Otherwise getData is passed on, and
                // onLoginAnswer expects it non-null.
                if (result != null) {
                    onLoginAnswer(result.getData(), thirdParty);
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures and exceptions only close progress here; reporting the message is left
                // to the base observer.
                super.onFail(msg);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
                if (isViewAttached()) {
                    getView().closeProgress();
                }
            }
        });
    }

    /**
     * 登录成功：保存账号并开启自动登录，再进入主页；第三方登录交给 isBindPhone，未绑定手机号的
     * 第三方账号没有账号和令牌，去绑定手机号
     */
    protected void onLoginAnswer(LoginInfo info, boolean thirdParty) {
        // Saving happens before the attach check, so a login that completes after the view
        // detached is still stored with auto-login on.
        if (info.getToken() != null) {
            info.save(mContext);
        }
        if (!isViewAttached()) {
            return;
        }
        if (thirdParty) {
            getView().isBindPhone(info.getNickname(), info.getOpenId(), info.getHeadImageUrl(), info.isBindPhone());
        } else {
            getView().onLoginSuccess();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks do not run on after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
