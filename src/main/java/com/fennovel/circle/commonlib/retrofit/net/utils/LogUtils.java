/*
 * Logs at error level, and String.valueOf makes a null message log as the text null.
 */
package com.fennovel.circle.commonlib.retrofit.net.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
