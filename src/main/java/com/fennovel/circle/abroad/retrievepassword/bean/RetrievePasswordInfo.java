/*
 * Carries the five values of a password reset request: device id, address, new password, e-mail
 * code and platform. They are filled by setters. The reset presenter copies them into its form,
 * turning a null device id into an empty string and passing the rest as they are.
 */
package com.fennovel.circle.abroad.retrievepassword.bean;

/**
 * 找回密码
 */
public class RetrievePasswordInfo {

    private String deviceId;
    private String email;
    private String password;
    private String emailCaptcha;
    private String platform;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmailCaptcha(String emailCaptcha) {
        this.emailCaptcha = emailCaptcha;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getEmailCaptcha() {
        return emailCaptcha;
    }

    public String getPlatform() {
        return platform;
    }
}
