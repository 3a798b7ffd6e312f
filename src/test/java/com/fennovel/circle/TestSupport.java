package com.fennovel.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.base.JimiBaseSDK;
import com.fennovel.circle.commonlib.Constant;
import com.fennovel.circle.commonlib.net.CServiceApi;
import com.fennovel.circle.commonlib.retrofit.net.utils.RetrotitUtils;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;
import com.fennovel.cloud.CloudServer;
import com.libbasemap.JimiBaseMapSdk;
import com.fennovel.cloud.CloudState;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Shared test helper: the test's application, the flavour flags, and idling the main looper.
 */
public class TestSupport {

    /** The phone's Geocoder (one shadow for all tests): every point lies in {@link #country} / {@link #city}. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        public static String country;
        public static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName(country);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    /**
     * Waits for MyApplication's start-up thread, points the app's SDK at this test's application and restores
     * the China flavour.
     */
    public static Application setUp() throws InterruptedException {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(MyApplication.class.getName() + "$")) {
                    thread.getKey().join(10_000);
                    break;
                }
            }
        }
        // static state a test leaves behind: ButterKnife ignores clicks until the main looper has run after the
        // last one, screens of earlier tests stay registered on the default EventBus, and the map SDK keeps the
        // locator of an earlier test's application
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(JimiBaseMapSdk.class, "sLocation", null);
        Application app = RuntimeEnvironment.getApplication();
        JimiBaseSDK.init(app);
        CServiceApi.setContext(app);
        RetrotitUtils.init(app);
        china(true);
        return app;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife ignores a second click until it has). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the replacement cloud on 127.0.0.1:0 and points the app at it. */
    public static CloudServer cloud() {
        CloudServer server = CloudServer.start();
        prefs().setServiceEnvironment(server.baseUrl());
        return server;
    }

    /** A user of the cloud, logged in on the app as a phone login leaves it. */
    public static CloudState.User login(CloudServer server, String phone) {
        CloudState.User user = server.state().createUser(phone);
        SharedPreferenceUtil prefs = prefs();
        prefs.saveAccountId(user.id);
        prefs.savePhone(user.phone);
        prefs.saveAccount(user.phone);
        prefs.saveNickname(user.nickname);
        prefs.saveToken(user.token);
        prefs.saveAutoLogin(true);
        return user;
    }

    public static SharedPreferenceUtil prefs() {
        return SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The flavour switch: Constant.CHINA/ABROAD and JimiBaseSDK.setIsChina. */
    public static void china(boolean china) {
        Constant.CHINA = china ? 1 : 0;
        Constant.ABROAD = china ? 0 : 1;
        JimiBaseSDK.setIsChina(china);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the activity's visible text views, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The activity the given one started last. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
