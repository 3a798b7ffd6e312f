/*
 * Stands in for the QQ Connect SDK's Tencent (not served; QQ sign-in and sharing need the QQ app).
 * shareToQQ keeps the shared Bundle in lastShareParams (read by tests) and completes at once. login
 * completes at once with a local test identity made from the device's id: a JSONObject holding openid,
 * access_token, nickname and figureurl_qq_2. Activity results are not the SDK's: they are ignored.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static Bundle lastShareParams;

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        listener.onComplete(new JSONObject());
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "test-device";
        }
        try {
            JSONObject response = new JSONObject();
            response.put("openid", "qq_" + deviceId);
            response.put("access_token", "qq_token_" + deviceId);
            response.put("nickname", "QQ " + deviceId);
            response.put("figureurl_qq_2", "https://qq.service.example/avatar/" + deviceId + ".png");
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    public void login(Fragment fragment, String scope, IUiListener listener) {
        login(fragment.getActivity(), scope, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
