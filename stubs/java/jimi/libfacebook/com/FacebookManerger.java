/*
 * Stands in for the maker's Facebook module, which the app loads by reflection (Facebook sign-in and
 * sharing need the Facebook app and SDK). facebookLogin completes at once with a local test identity made
 * from the device's id; shareLink keeps the link in lastSharedLink (read by tests); the rest is plain.
 */
package jimi.libfacebook.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.fennovel.base.facebook.FacebookImp;
import com.fennovel.base.facebook.FacebookListener;

public class FacebookManerger implements FacebookImp {

    public static String lastSharedLink;

    private FacebookListener listener;

    @Override
    public void initShareSdk(Context context) {
    }

    @Override
    public void initFaceBook(FacebookListener loginReceiver) {
        listener = loginReceiver;
    }

    @Override
    public void facebookLogin(Fragment fragment) {
        String deviceId = Settings.Secure.getString(fragment.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.loginSuccess("fb_" + (deviceId == null ? "test-device" : deviceId));
    }

    @Override
    public void logOut() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void shareImages(String[] files) {
    }

    @Override
    public void shareVideo(String filepath) {
    }

    @Override
    public void shareLink(String url, Activity activity) {
        lastSharedLink = url;
    }
}
