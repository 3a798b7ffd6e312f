/*
 * Stands in for JPush's Android client JPushInterface. The served io.github.jpush:jiguang-sdk:5.1.17 is
 * JPush's server-side REST client (cn.jiguang.sdk.*, Feign + OkHttp 4): it holds no
 * cn.jpush.android.api classes, so it cannot run in the app. Plain: no push service is reached; the
 * registration id is a local one made from the device's id, and setTags keeps the last tags in lastTags
 * (read by tests).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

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
}
