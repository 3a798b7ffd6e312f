/*
 * Checks whether an activity class is the base or top activity of a running task, comparing fully
 * qualified class names.
 */
package com.fennovel.circle.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 界面状态
 */
public class ViewUtils {

    /**
     * 该界面是否在本应用的任务栈中
     */
    public static boolean isLaunchedActivity(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0, getRunningTasks returns only the caller's own tasks. At most 100
        // tasks are read.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // An activity in the middle of a task's stack is neither base nor top, so it is not
            // found.
            if (isClass(task.baseActivity, cls) || isClass(task.topActivity, cls)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isClass(ComponentName component, Class<?> cls) {
        return component != null && cls.getName().equals(component.getClassName());
    }
}
