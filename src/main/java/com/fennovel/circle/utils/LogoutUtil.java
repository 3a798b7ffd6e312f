package com.fennovel.circle.utils;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

/**
 * 退出登录：关闭自动登录，清除令牌和账号
 */
public class LogoutUtil {

    public static void logoutRelease() {
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(JimiBaseSDK.getApplication());
        preferences.saveAutoLogin(false);
        preferences.saveToken("");
        preferences.saveAccountId("");
        preferences.saveAccount("");
        preferences.savePhone("");
        preferences.saveNickname("");
        preferences.saveDeviceList("");
    }
}
