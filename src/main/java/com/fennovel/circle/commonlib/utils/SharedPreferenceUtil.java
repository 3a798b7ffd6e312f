/*
 * Reads and writes the app's private preferences file, with one key per value: login identity and
 * token, consent and prompt flags, server address and run mode, cached config and device list,
 * location and weather. Every instance opens the same file, so a value saved through one wrapper
 * is seen by all others. Getters fall back to a default when a key is absent, and setters write
 * through apply, so the in-memory value changes at once while the disk write happens later.
 */
package com.fennovel.circle.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录状态、设置和缓存，每个值一个键
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "circle_config";
    private static final String RELEASE_URL = "https://apis.service.example/";

    private static final String ACCOUNT_ID = "accountId";
    private static final String ACCOUNT = "account";
    private static final String PHONE = "phone";
    private static final String NICKNAME = "nickname";
    private static final String TOKEN = "token";
    private static final String AUTO_LOGIN = "autoLogin";
    private static final String AGREEMENT = "agreement";
    private static final String SHOWED_PUSH = "showedPush";
    private static final String AREA_INFO = "areaInfo";
    private static final String SERVICE_ENVIRONMENT = "serviceEnvironment";
    private static final String RUN_TYPE = "runType";
    private static final String SYSTEM_CONFIG = "systemConfig";
    private static final String DEVICE_LIST = "deviceList";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String RADIUS = "radius";
    private static final String SPEED = "speed";
    private static final String CITY_NAME = "cityName";
    private static final String TEMPERATURE = "temperature";
    private static final String WEATHER_QUALITY = "weatherQuality";
    private static final String HUMIDITY = "humidity";
    private static final String WEATHER_CODE = "weatherCode";

    /**
     * Handle to the shared file; every get and put in this class goes through it.
     */
    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        // Going through the application context means the wrapper never holds on to the Activity
        // or Service that was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 系统已缓存 SharedPreferences，这里每次包装当前应用的那一份
     */
    public static SharedPreferenceUtil getInstance(Context context) {
        // A fresh wrapper per call carries no state of its own, so callers may create one wherever
        // needed, as the COKHttpManager interceptor does for each request.
        return new SharedPreferenceUtil(context);
    }

    /**
     * Absent keys read as an empty string, never null; saving null through put removes the key, so
     * it too reads back as an empty string.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // Each put opens its own editor and applies at once, so saving several fields, such as
        // account and token at login, is several separate writes rather than one atomic change.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Boolean overload for the flags; their getters default to false, so a flag that was never
     * saved reads as not set.
     */
    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getAccountId() {
        return get(ACCOUNT_ID);
    }

    public void saveAccountId(String accountId) {
        put(ACCOUNT_ID, accountId);
    }

    public String getAccount() {
        return get(ACCOUNT);
    }

    public void saveAccount(String account) {
        put(ACCOUNT, account);
    }

    public String getPhone() {
        return get(PHONE);
    }

    public void savePhone(String phone) {
        put(PHONE, phone);
    }

    public String getNickname() {
        return get(NICKNAME);
    }

    public void saveNickname(String nickname) {
        put(NICKNAME, nickname);
    }

    /**
     * Read by the OkHttp interceptor before each request; an empty value means no token header is
     * sent.
     */
    public String getToken() {
        return get(TOKEN);
    }

    public void saveToken(String token) {
        put(TOKEN, token);
    }

    public boolean getAutoLogin() {
        return preferences.getBoolean(AUTO_LOGIN, false);
    }

    public void saveAutoLogin(boolean autoLogin) {
        put(AUTO_LOGIN, autoLogin);
    }

    public boolean getIsAgreedAgreedment() {
        return preferences.getBoolean(AGREEMENT, false);
    }

    public void setIsAgreeAgreement(boolean agree) {
        put(AGREEMENT, agree);
    }

    public boolean getIsShowedPush() {
        return preferences.getBoolean(SHOWED_PUSH, false);
    }

    public void setIsShowedPush(boolean showed) {
        put(SHOWED_PUSH, showed);
    }

    public String getAreaInfo() {
        return get(AREA_INFO);
    }

    public void saveAreaInfo(String areaInfo) {
        put(AREA_INFO, areaInfo);
    }

    /**
     * 服务地址，默认正式环境
     */
    public String getServiceEnvironment() {
        // Only an absent key yields the release address; a saved empty string comes back as it is
        // and is not replaced by the default.
        return preferences.getString(SERVICE_ENVIRONMENT, RELEASE_URL);
    }

    public void setServiceEnvironment(String url) {
        put(SERVICE_ENVIRONMENT, url);
    }

    /**
     * 运行类型 RUN_NORMAL / RUN_RN / RUN_H5，默认 RUN_NORMAL
     */
    public String getRunType() {
        // Same rule as the service address: the default applies only when the key was never saved
        // or has been removed.
        return preferences.getString(RUN_TYPE, "RUN_NORMAL");
    }

    public void setRunType(String runType) {
        put(RUN_TYPE, runType);
    }

    public String getSystemConfig() {
        return get(SYSTEM_CONFIG);
    }

    public void saveSystemConfig(String systemConfig) {
        put(SYSTEM_CONFIG, systemConfig);
    }

    public String getDeviceList() {
        return get(DEVICE_LIST);
    }

    public void saveDeviceList(String deviceList) {
        put(DEVICE_LIST, deviceList);
    }

    public String getLatitude() {
        return get(LATITUDE);
    }

    public void saveLatitude(String latitude) {
        put(LATITUDE, latitude);
    }

    public String getLongitude() {
        return get(LONGITUDE);
    }

    public void saveLongitude(String longitude) {
        put(LONGITUDE, longitude);
    }

    public void saveRadius(String radius) {
        put(RADIUS, radius);
    }

    public void saveSpeed(String speed) {
        put(SPEED, speed);
    }

    public String getCityname() {
        return get(CITY_NAME);
    }

    public void saveCityname(String cityName) {
        put(CITY_NAME, cityName);
    }

    public String getTemperature() {
        return get(TEMPERATURE);
    }

    public void saveTemperature(String temperature) {
        put(TEMPERATURE, temperature);
    }

    public String getWeatherQuality() {
        return get(WEATHER_QUALITY);
    }

    public void saveWeatherQuality(String weatherQuality) {
        put(WEATHER_QUALITY, weatherQuality);
    }

    public String getHumidity() {
        return get(HUMIDITY);
    }

    public void saveHumidity(String humidity) {
        put(HUMIDITY, humidity);
    }

    public String getWeatherCode() {
        return get(WEATHER_CODE);
    }

    public void saveWeatherCode(String weatherCode) {
        put(WEATHER_CODE, weatherCode);
    }
}
