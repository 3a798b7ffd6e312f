/*
 * Keeps one instance holding an application context; getInstanse replaces it when the caller's
 * application context differs by reference from the stored one, and synchronized guards that
 * check-and-replace.
 */
package com.fennovel.circle.commonlib.utils.reflect;

import android.content.Context;

/**
 * 按名称查找资源的工具，持有应用上下文
 */
public class ReflectResources {

    private static ReflectResources sInstance;
    private final Context mContext;

    private ReflectResources(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ReflectResources getInstanse(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ReflectResources(context);
        }
        return sInstance;
    }
}
