// Stand-in for React Native's ReactNativeHost: builds one stand-in ReactInstanceManager from the app's settings.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected abstract String getJSMainModuleName();

    protected String getJSBundleFile() {
        return null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            // A null getJSBundleFile is passed on as it is, where React Native's host sets a
            // bundled asset name instead.
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(mApplication)
                    .setJSBundleFile(getJSBundleFile())
                    .setJSMainModulePath(getJSMainModuleName())
                    .setUseDeveloperSupport(getUseDeveloperSupport())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
            for (ReactPackage reactPackage : getPackages()) {
                builder.addPackage(reactPackage);
            }
            mReactInstanceManager = builder.build();
        }
        return mReactInstanceManager;
    }
}
