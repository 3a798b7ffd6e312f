package com.fennovel.circle.rn;

import com.facebook.react.ReactInstanceManager;

/**
 * Sends small-app engine events to the JS side of the running React instance.
 */
public class JMRNEngineManager {
    /** The event a small app that handles back itself receives when the user asks to leave it. */
    static final String EVENT_EXIT = "JMSmallAppExit";

    /**
     * Hands the exit to JS instead of finishing MainRNActivity; the small app closes itself.
     */
    public static void sendExitTojs() {
        ReactInstanceManager manager = ReactInstanceManager.getCurrentInstance();
        if (manager != null) {
            manager.emit(EVENT_EXIT);
        }
    }
}
