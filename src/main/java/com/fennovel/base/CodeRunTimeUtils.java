/*
 * Holds one shared start time: setCodeStartTimeBlock records the elapsed-realtime clock, which
 * keeps counting in deep sleep and ignores wall-clock changes, and logs it.
 */
package com.fennovel.base;

import android.os.SystemClock;
import android.util.Log;

/**
 * 记录代码块的开始时间，用于统计耗时
 */
public class CodeRunTimeUtils {

    private static final CodeRunTimeUtils INSTANCE = new CodeRunTimeUtils();
    private long startTime;

    public static CodeRunTimeUtils getInstances() {
        return INSTANCE;
    }

    public void setCodeStartTimeBlock() {
        startTime = SystemClock.elapsedRealtime();
        Log.d("CodeRunTime", "block start " + startTime);
    }
}
