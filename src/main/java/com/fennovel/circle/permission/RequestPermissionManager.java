package com.fennovel.circle.permission;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 申请一组运行时权限
 * Filled by the issue on China login (issue [5/11]).
 */
public class RequestPermissionManager {

    public static void requestPermission(Activity activity, ArrayList<String> permissions, RequestPermissionLisener lisener) {
    }
}
