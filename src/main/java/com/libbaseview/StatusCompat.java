/*
 * Colours the status bar and, on API 23 and up, chooses light or dark status-bar text. Below API
 * 21 it does nothing; on API 21–22 only the colour changes.
 */
package com.libbaseview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusCompat {

    /**
     * @param darkOrLightText true 时状态栏使用浅色（白色）文字，false 时使用深色文字
     */
    public static void setStatusBarColor(Activity activity, boolean darkOrLightText, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Without this flag the window does not draw the bar background, and setStatusBarColor has
        // no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The current flags are read and only the light-bar bit is changed, so other UI
            // visibility flags survive.
            int flags = decor.getSystemUiVisibility();
            if (darkOrLightText) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
