package com.fennovel.circle.mvp.mine.about.bean;

/**
 * 已安装的应用市场
 */
public class AppInfo {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
