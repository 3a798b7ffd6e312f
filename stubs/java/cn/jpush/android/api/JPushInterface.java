/*
 * Stands in for JPush's Android client JPushInterface. The served io.github.jpush:jiguang-sdk:5.1.17 is
 * JPush's server-side REST client (cn.jiguang.sdk.*, Feign + OkHttp 4): it holds no
 * cn.jpush.android.api classes, so it cannot run in the app. Plain: no push service is reached; the
 * registration id is a local one made from the device's id, and setTags keeps the last tags in lastTags
 * (read by tests). A custom message reaches the app as the SDK's broadcast ACTION_MESSAGE_RECEIVED with
 * EXTRA_MESSAGE and EXTRA_EXTRA; no service sends one here, so deliverMessage (stand-in only) sends it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static Set<String> lastTags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "jpush_" + (deviceId == null ? "test-device" : deviceId);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        lastTags = new HashSet<>(tags);
    }

    /** Stand-in only: a custom message with its extras (JSON) arrives, as the push service would hand it on. */
    public static void deliverMessage(Context context, String message, String extras) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras));
    }
}
