/*
 * Shows toasts through the context stored by RetrotitUtils, so RetrotitUtils.init must have run
 * before either method is called.
 */
package com.fennovel.circle.commonlib.retrofit.net.utils;

import android.widget.Toast;

/**
 * 网络请求的提示
 */
public class ToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)
     */
    public static void show(int strResId, int duration) {
        Toast.makeText(RetrotitUtils.getContext(), strResId, duration).show();
    }

    /**
     * 提示文字后附错误码
     */
    public static void showError(int strResId, int errorCode, int duration) {
        // The code is appended in parentheses with no space, e.g. the resource text "Network
        // error" with code 500 shows "Network error(500)".
        String text = RetrotitUtils.getContext().getString(strResId) + "(" + errorCode + ")";
        Toast.makeText(RetrotitUtils.getContext(), text, duration).show();
    }
}
