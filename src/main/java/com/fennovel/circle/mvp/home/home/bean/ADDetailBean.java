/*
 * A read-only banner entry that holds four strings: picture, link type, link and app URL. It has
 * no setters, so the class never assigns them itself.
 */
package com.fennovel.circle.mvp.home.home.bean;

/**
 * 一条广告（横幅）
 */
public class ADDetailBean {

    private String pictures;
    private String linkType;
    private String link;
    private String appUrl;

    public String getPictures() {
        return pictures;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
