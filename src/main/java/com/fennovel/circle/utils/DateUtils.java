/*
 * Formats and parses date strings with SimpleDateFormat, in the default locale and time zone.
 */
package com.fennovel.circle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class DateUtils {

    public static String millis2String(long millis, String pattern) {
        // A new formatter is made on every call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTimeConvertToOtherformatTime(String time, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // Input that cannot be parsed is returned unchanged, so "bad" stays "bad".
            return time;
        }
    }

    /**
     * 时间字符串转毫秒，无法解析时为 -1
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // parse reads only a leading match, so text after a valid date is ignored.
            // "2020-01-02x" with "yyyy-MM-dd" still parses.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
