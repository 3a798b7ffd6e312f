/*
 * Request values for sending an e-mail code, filled through setters. The bind and
 * password-recovery presenters pass both values on to sendEmailCode unchanged.
 */
package com.fennovel.circle.abroad.register.bean;

/**
 * 邮箱验证码请求：type 1 新邮箱（注册、绑定），2 账号的邮箱（找回密码）
 */
public class CaptchaInfo {

    private String email;
    private String type;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public String getType() {
        return type;
    }
}
