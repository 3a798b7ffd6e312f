/*
 * isMiuiRom compares the device manufacturer with a fixed name, ignoring case, with the constant
 * first so a null manufacturer gives false.
 */
package com.fennovel.circle.commonlib.utils.app;

import android.os.Build;

/**
 * 手机系统
 */
public class RomUtils {

    public static boolean isMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 平台标识
     */
    public static String getPlatform() {
        return "android";
    }
}
