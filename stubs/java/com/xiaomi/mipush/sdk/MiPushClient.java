/*
 * Stands in for the MiPush SDK's MiPushClient (not served): plain; registering reaches no push service and
 * is only logged (to the app's logger once it is set).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        log("registerPush " + appId);
    }

    public static void subscribe(Context context, String topic, String category) {
        log("subscribe " + topic);
    }

    private static void log(String message) {
        if (Logger.logger != null) {
            Logger.logger.log(message);
        } else {
            Log.d("MiPushClient", message);
        }
    }
}
