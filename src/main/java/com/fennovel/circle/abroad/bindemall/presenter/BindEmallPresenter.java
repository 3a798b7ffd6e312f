package com.fennovel.circle.abroad.bindemall.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennovel.circle.abroad.CaptchaCountDown;
import com.fennovel.circle.abroad.bindemall.bean.EmailBindInfo;
import com.fennovel.circle.abroad.bindemall.contract.BindEmallContract;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook 账号绑定邮箱：a code to a new address, then the address and a password join the Facebook account
 * (the cloud finds it by the token its login answered); the user then logs in with them
 */
public class BindEmallPresenter extends BasePresenter<BindEmallContract.View> implements BindEmallContract.Presenter {

    private CaptchaCountDown countDown;

    public BindEmallPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isViewAttached()) {
                    getView().changeButtonState();
                }
            }
        });
    }

    @Override
    public void getCaptcha(CaptchaInfo captchaInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", captchaInfo.getEmail());
        map.put("type", captchaInfo.getType());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().getEmailCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                        countDown = new CaptchaCountDown(mContext) {
                            @Override
                            protected void show(String text, boolean clickable) {
                                if (isViewAttached()) {
                                    getView().setGetVerificationCodeClickable(clickable);
                                    getView().upDataCountTimeText(text);
                                }
                            }
                        };
                        countDown.start();
                    }

                    @Override
                    public void onFail(String message) {
                        failed(message);
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        failed(null);
                    }
                });
    }

    @Override
    public void facebookBindEmail(EmailBindInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", info.getEmail());
        map.put("emailCaptcha", info.getEmailCaptcha());
        map.put("password", info.getPassword());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().facebookBindEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().bindSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        failed(message);
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        failed(null);
                    }
                });
    }

    /** The progress closes; the cloud's message, when there is one, is shown. */
    private void failed(String message) {
        if (isViewAttached()) {
            getView().closeProgress();
            if (message != null) {
                getView().showToast(message);
            }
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
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
