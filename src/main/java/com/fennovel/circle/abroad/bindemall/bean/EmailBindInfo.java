/*
 * Carries the three values of an e-mail binding request: the address, the code mailed to it and
 * the password. They are filled by setters, read into the bind presenter's request map and not
 * validated here.
 */
package com.fennovel.circle.abroad.bindemall.bean;

/**
 * 绑定邮箱
 */
public class EmailBindInfo {

    private String email;
    private String emailCaptcha;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailCaptcha(String emailCaptcha) {
        this.emailCaptcha = emailCaptcha;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailCaptcha() {
        return emailCaptcha;
    }

    public String getPassword() {
        return password;
    }
}
