/*
 * Returns true when the debuggable bit is set in the application's flags, tested by masking them
 * with FLAG_DEBUGGABLE.
 */
package com.fennovel.circle.commonlib.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用状态
 */
public class AppManager {

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
