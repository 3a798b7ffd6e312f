/*
 * Reads device and network details from TelephonyManager, Settings, the network interfaces,
 * ConnectivityManager and Build, and also holds two phone-number string helpers. getIMEI, getIMSI
 * and getPhoneIp catch failures and fall back to ANDROID_ID or an empty string. getOperators and
 * getCurrentNetType call their services directly.
 */
package com.fennovel.circle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机信息
 */
public class PhoneManagerUtil {

    /**
     * 设备号；系统不给 IMEI 时用 ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            imei = telephony(context).getDeviceId();
        } catch (Exception e) {
            // 没有权限或系统不再提供
        }
        // An empty id counts as missing, so a device that reports "" also gets ANDROID_ID.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static String getIMSI(Context context) {
        try {
            // "" is returned only when an exception occurs. The subscriber id itself can be null
            // when no SIM is available.
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperators(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getPhoneIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Returns the first match in interface order and skips IPv6 and loopback
                    // addresses. With Wi-Fi and mobile data both up, that order decides which
                    // address is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无网络接口
        }
        return "";
    }

    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Without an active network the result is "". Otherwise it is a type name such as "WIFI"
        // or "MOBILE".
        return info == null ? "" : info.getTypeName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 是否为手机号：1 开头的 11 位数字
     */
    public static boolean isLandlineNumber(String number) {
        // "13812345678" passes. "0101234567" and "1381234567" fail.
        return number != null && number.matches("^1\\d{10}$");
    }

    /**
     * 隐藏手机号中间四位
     */
    public static String getHidePhoneNumber(String phone) {
        // Input that is not exactly 11 characters comes back unchanged, and null comes back as "".
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        // Keeps the first three and the last four characters, so "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
