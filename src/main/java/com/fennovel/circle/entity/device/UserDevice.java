/*
 * Serializable device record, so a whole device can be put into an Intent or Bundle;
 * ZXScanActivity receives it as the payload of a successful bind and posts it on EventBus. Most
 * fields have only getters, while name, selection and the four update fields have setters, so the
 * same type can be edited in the UI or built up as a version-update notice.
 */
package com.fennovel.circle.entity.device;

import java.io.Serializable;

/**
 * 用户绑定的设备；也用来携带版本更新信息
 */
public class UserDevice implements Serializable {

    private String deviceId;
    private String deviceName;
    private String encoding;
    private String encodingType;
    /**
     * Boxed, so an absent status stays null and unboxing it into an int throws; the primitive
     * fields default to 0 or false instead.
     */
    private Integer status;
    private String statusName;
    private int bindType;
    private int shareFlag;
    private String iconUrl;
    private String appId;
    private String releaseUrl;
    private String testUrl;
    private String productId;
    private String aesKey;
    private String testVersion;
    private String releaseVersion;
    private String deviceType;
    private int appType;
    private String userName;
    /**
     * Selection flag for list screens, changed through setSelect and serialized with the rest of
     * the record.
     */
    private boolean select;
    /**
     * Update fields: download address, forced-update flag, update text and numeric version, all of
     * which can be set after creation.
     */
    private String appDownUrl;
    private boolean coerceUpdate;
    private String updateValue;
    private int updateVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getBindType() {
        return bindType;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getTestVersion() {
        return testVersion;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getAppType() {
        return appType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public boolean isCoerceUpdate() {
        return coerceUpdate;
    }

    public void setCoerceUpdate(boolean coerceUpdate) {
        this.coerceUpdate = coerceUpdate;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }
}
