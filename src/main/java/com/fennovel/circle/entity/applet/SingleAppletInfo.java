/*
 * Read-only holder for one applet's release, test and generic addresses, its version status code
 * and its release version; with no setters or constructor, the fields keep null or 0 unless set
 * reflectively.
 */
package com.fennovel.circle.entity.applet;

/**
 * 小程序信息（按 appId 查询）
 */
public class SingleAppletInfo {

    private String releaseUrl;
    private String testUrl;
    private String url;
    private int versionStatus;
    private String releaseVersion;

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }
}
