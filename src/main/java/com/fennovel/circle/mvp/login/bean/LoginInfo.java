/*
 * Login reply carrying the account fields, the token and third-party data. save copies the five
 * account fields into SharedPreferenceUtil and switches auto-login on. The openId, head image URL
 * and bind flag stay only in this object.
 */
package com.fennovel.circle.mvp.login.bean;

import android.content.Context;

import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

/**
 * 登录应答：账号与令牌；第三方登录另带 openId、头像，未绑定手机号时没有账号和令牌
 */
public class LoginInfo {

    private String accountId;
    private String account;
    private String phone;
    private String nickname;
    private String token;
    /**
     * Read through isBindPhone; LoginPresenter forwards it to the view's isBindPhone callback for
     * third-party logins.
     */
    private boolean isBindPhone;
    private String openId;
    private String headImageUrl;

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public String getOpenId() {
        return openId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    /**
     * 保存登录账号，之后自动登录
     */
    public void save(Context context) {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(context);
        prefs.saveAccountId(accountId);
        prefs.savePhone(phone);
        prefs.saveAccount(account);
        prefs.saveNickname(nickname);
        prefs.saveToken(token);
        // The auto-login flag is set whatever token holds. LoginPresenter.onLoginAnswer calls save
        // only when the token is non-null, while BindPhoneActivity calls it after every successful
        // bind.
        prefs.saveAutoLogin(true);
    }
}
