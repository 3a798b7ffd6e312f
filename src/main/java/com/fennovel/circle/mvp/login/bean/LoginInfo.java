package com.fennovel.circle.mvp.login.bean;

/**
 * 登录应答：账号和令牌
 */
public class LoginInfo {

    private String accountId;
    private String account;
    private String phone;
    private String nickname;
    private String token;

    public String getAccountId() {
        return accountId;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }
}
