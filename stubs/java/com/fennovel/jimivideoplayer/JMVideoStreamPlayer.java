// Stand-in for the maker's native video stream player library: loads no native code, only records that it was initialised.
package com.fennovel.jimivideoplayer;

public class JMVideoStreamPlayer {
    private static volatile boolean sInitialized;

    public static void Initialize() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
