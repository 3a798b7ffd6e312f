/*
 * Resets the stored login state in one place. Cleared values are written as empty strings rather
 * than removed, and auto-login is switched off.
 */
package com.fennovel.circle.utils;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

/**
 * 退出登录：关闭自动登录，清除令牌，保留账号以便登录页填入
 */
public class LogoutUtil {

    public static void logoutRelease() {
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(JimiBaseSDK.getApplication());
        preferences.saveAutoLogin(false);
        preferences.saveToken("");
        preferences.saveAccountId("");
        preferences.savePhone("");
        preferences.saveNickname("");
        preferences.saveDeviceList("");
    }
}
