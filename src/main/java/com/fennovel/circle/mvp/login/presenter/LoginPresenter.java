package com.fennovel.circle.mvp.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.fennovel.circle.abroad.bindemall.view.BindEmallActivity;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.circle.mvp.login.bean.LoginInfo;
import com.fennovel.circle.mvp.login.contract.LoginContract;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.libbaseview.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 * Filled by the issue on China login (issue [5/11]).
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void loginByCaptcha(String phone, String captcha, String picCaptcha) {
    }

    @Override
    public void getCaptcha(String phone, String picCaptcha) {
    }

    @Override
    public void loginBywx(String authorizationCode) {
    }

    /**
     * A Facebook account without an e-mail binds one first (BindEmallActivity, over this screen): the
     * cloud knows it by this login's token, which is kept for that call only.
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
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<LoginInfo> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().closeProgress();
                        if (TextUtils.isEmpty(result.getData().getAccount())) {
                            SharedPreferenceUtil.getInstance(mContext).saveToken(result.getData().getToken());
                            mContext.startActivity(new Intent(mContext, BindEmallActivity.class));
                        } else {
                            saveLogin(result.getData());
                            getView().onLoginSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }
                });
    }

    @Override
    public void loginByqq() {
    }

    @Override
    public void loginByEmail(String email, String password, String areaCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("areaCode", areaCode);
        if (isViewAttached()) {
            getView().showProgress();
        }
        RetrofitHelper.getApiService().loginByEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LoginInfo>(getRxManager()) {
                    @Override
                    public void onSuccess(ResponseResult<LoginInfo> result) {
                        saveLogin(result.getData());
                        if (isViewAttached()) {
                            getView().closeProgress();
                            getView().onLoginSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        if (isViewAttached()) {
                            getView().closeProgress();
                        }
                    }
                });
    }

    /** Keeps the logged-in account and its token; the next start logs in by itself. */
    private void saveLogin(LoginInfo info) {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(mContext);
        prefs.saveAccountId(info.getAccountId());
        prefs.saveAccount(info.getAccount());
        prefs.savePhone(info.getPhone());
        prefs.saveNickname(info.getNickname());
        prefs.saveToken(info.getToken());
        prefs.saveAutoLogin(true);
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
