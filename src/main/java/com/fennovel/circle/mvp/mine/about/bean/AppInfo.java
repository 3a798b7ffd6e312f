/*
 * Immutable record of one installed market app: package name, label and icon, all set once in the
 * constructor. AboutPresenter builds these from resolved activities.
 */
package com.fennovel.circle.mvp.mine.about.bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用市场
 */
public class AppInfo {

    private final String packageName;
    private final String appName;
    private final Drawable icon;

    public AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
