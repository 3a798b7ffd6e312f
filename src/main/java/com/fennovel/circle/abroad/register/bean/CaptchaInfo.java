package com.fennovel.circle.abroad.register.bean;

/**
 * 邮箱验证码请求：type 1 注册，2 找回密码/绑定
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
}
