/*
 * Wraps Activity.overridePendingTransition with fixed pairs of enter and exit animations. Each
 * helper must be called right after startActivity or finish to affect that transition.
 */
package com.libbaseview;

import android.app.Activity;

/**
 * 界面切换动画
 */
public class AnimationUtil {

    /**
     * 新界面从右侧进入
     */
    public static void animationRunIn(Activity activity) {
        // Uses this module's own slide resources for both sides.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 当前界面向右侧退出
     */
    public static void animationRunOut(Activity activity) {
        // Uses the platform's slide animations, the reverse of animationRunIn.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void animationFadeInAndOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 当前界面向上方退出
     */
    public static void animationRunOutFromTop(Activity activity) {
        // The incoming screen fades in while the current one slides upward.
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_top);
    }
}
