// Stand-in for React Native's ReactInstanceManager: runs no JavaScript; keeps its settings, tracks the host lifecycle, records the events handed to JS, and passes back presses to the host's default handler.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    /** The manager last built or resumed, until its host is destroyed: the one that events go to. */
    private static ReactInstanceManager sCurrent;

    private final String mJSBundleFile;
    private final String mJSMainModulePath;
    private final List<ReactPackage> mPackages;
    private final boolean mUseDeveloperSupport;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;
    private final List<String> mEmittedEvents = new ArrayList<>();

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        mJSBundleFile = builder.mJSBundleFile;
        mJSMainModulePath = builder.mJSMainModulePath;
        mPackages = builder.mPackages;
        mUseDeveloperSupport = builder.mUseDeveloperSupport;
        mLifecycleState = builder.mInitialLifecycleState;
        sCurrent = this;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public static ReactInstanceManager getCurrentInstance() {
        return sCurrent;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mBackBtnHandler = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
        sCurrent = this;
    }

    public void onHostPause(Activity activity) {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            mBackBtnHandler = null;
            mLifecycleState = LifecycleState.BEFORE_CREATE;
            if (sCurrent == this) {
                sCurrent = null;
            }
        }
    }

    /** Releases the engine; with no JS runtime here, that is its packages and its place as the current manager. */
    public void destroy() {
        mPackages.clear();
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    /** No JS takes the press, so the host's default handling runs, as the engine does without a JS handler. */
    public void onBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Hands an event to the JS side; with no JS running it is only recorded. */
    public void emit(String eventName) {
        mEmittedEvents.add(eventName);
    }

    public List<String> getEmittedEvents() {
        return mEmittedEvents;
    }

    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public boolean getUseDeveloperSupport() {
        return mUseDeveloperSupport;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }
}
