/*
 * Stores the application context once through init for the toast helpers, and getContext returns
 * null until init has run.
 */
package com.fennovel.circle.commonlib.retrofit.net.utils;

import android.content.Context;

/**
 * 网络请求工具的初始化：保存提示等使用的应用上下文
 */
public class RetrotitUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
