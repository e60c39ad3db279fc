/*
 * Formats a Unix timestamp given in seconds as minute-precision date text in the device's default
 * time zone.
 */
package com.norlatro.zhcccus.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 秒级时间戳字符串转 "yyyy-MM-dd HH:mm" */
    public static String times(String timeSend) {
        // Surrounding spaces are trimmed; null or non-numeric text throws.
        long seconds = Long.parseLong(timeSend.trim());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
