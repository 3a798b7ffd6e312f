package com.fennovel.circle.abroad.register.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.Gson;
import com.fennovel.circle.abroad.AreaInfoNetRequstTools;
import com.fennovel.circle.abroad.CaptchaCountDown;
import com.fennovel.circle.abroad.chosearea.bean.CountryInfo;
import com.fennovel.circle.abroad.register.contract.RegisteredContract;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.fennovel.circle.utils.CommonUtil;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册
 */
public class RegisteredPresenter extends BasePresenter<RegisteredContract.View> implements RegisteredContract.Presenter {

    private CaptchaCountDown countDown;

    public RegisteredPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * With no area stored yet, the cloud's default node (isCurrentNode 0, as the login screen picks it) is
     * stored and used; a stored area is shown by the screen's onResume.
     */
    @Override
    public void getAreaInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance(mContext).getAreaInfo())) {
            return;
        }
        AreaInfoNetRequstTools.getCountryInfo(new AreaInfoNetRequstTools.AreaInfoNetImp() {
            @Override
            public void onSuccess(ArrayList<CountryInfo> data) {
                if (data == null) {
                    return;
                }
                for (CountryInfo info : data) {
                    if (info.getIsCurrentNode() == 0) {
                        SharedPreferenceUtil.getInstance(mContext).saveAreaInfo(new Gson().toJson(info));
                        SharedPreferenceUtil.getInstance(mContext).setServiceEnvironment(info.getDomain());
                        if (isViewAttached()) {
                            getView().setAreaInfo(info.getNodeName());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onException() {
            }
        });
    }

    /**
     * The password is sent MD5-hashed, as the login sends it; the new account is logged in.
     */
    @Override
    public void register(String email, String captcha, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("emailCaptcha", captcha);
        map.put("password", CommonUtil.md5Encryption(password));
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<LoginInfo> result) {
                        result.getData().save(mContext);
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().registerSuccess();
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

    /**
     * Type "1": a code for a new address. The button counts down once the code is sent.
     */
    @Override
    public void getCaptcha(String email, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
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
