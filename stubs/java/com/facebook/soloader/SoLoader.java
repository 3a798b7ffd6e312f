// Stand-in for Facebook's SoLoader: loads no native library, only records that it was initialised.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile boolean sInitialized;

    public static void init(Context context, boolean nativeExopackage) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
