package com.fennovel.circle.mvp.login.presenter;

import android.content.Context;
import android.content.Intent;
import com.fennovel.circle.mvp.login.contract.LoginContract;
import com.libbaseview.BasePresenter;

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

    @Override
    public void loginByFacebook(String accessToken) {
    }

    @Override
    public void loginByqq() {
    }

    @Override
    public void loginByEmail(String email, String password, String areaCode) {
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
