/*
 * Holds the application context, set by COKHttpManager.initHttp, so network code can reach
 * preferences without a caller's context.
 */
package com.fennovel.circle.commonlib.net;

import android.content.Context;

/**
 * 网络服务使用的应用上下文（读取服务地址和令牌）
 */
public class CServiceApi {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
