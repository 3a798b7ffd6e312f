/*
 * Read-only data holder for one account that devices are shared with, carrying its user id, user
 * name and phone.
 */
package com.fennovel.circle.mvp.mine.sharemanage.bean;

/**
 * 我分享给的账号
 */
public class ShareAccountInfo {

    private String userId;
    private String userName;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }
}
