package com.fennovel.circle.abroad.retrievepassword.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fennovel.circle.abroad.CaptchaCountDown;
import com.fennovel.circle.abroad.register.bean.CaptchaInfo;
import com.fennovel.circle.abroad.retrievepassword.bean.RetrievePasswordInfo;
import com.fennovel.circle.abroad.retrievepassword.contract.RetrievePasswordContract;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：an e-mail code to the account's address, then the new password; the screen goes back to login
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordContract.View> implements RetrievePasswordContract.Presenter {

    private CaptchaCountDown countDown;

    public RetrievePasswordPresenter(Context context) {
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
    public void updatePassword(RetrievePasswordInfo info) {
        Map<String, Object> map = new HashMap<>();
        // a phone may have no id to give (FieldMap takes no null)
        map.put("deviceId", info.getDeviceId() == null ? "" : info.getDeviceId());
        map.put("email", info.getEmail());
        map.put("password", info.getPassword());
        map.put("emailCaptcha", info.getEmailCaptcha());
        map.put("platform", info.getPlatform());
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().updatePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<String> result) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().toLoginActivity();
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
