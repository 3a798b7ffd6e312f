package com.fennovel.circle.mvp;

import android.content.Context;

/**
 * 打开系统的通知设置页
 * Filled by the issue on main tabs (issue [7/11]).
 */
public class NotificationPageHelper {

    public static void open(Context context) {
    }
}
