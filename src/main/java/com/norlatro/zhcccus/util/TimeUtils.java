/*
 * Time helpers for messages, whose timeSend values are in whole seconds: a current-seconds clock,
 * a millisecond formatter and a conversation-list label that picks coarser formats as the time
 * recedes. All formatting uses the device's default time zone.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 当前时间（秒），消息的 timeSend 用这个单位 */
    public static long sk_time_current_time() {
        // Integer division truncates rather than rounds, so 999 ms past a second is dropped.
        return System.currentTimeMillis() / 1000L;
    }

    /** 毫秒转 "yyyy-MM-dd HH:mm:ss" */
    public static String f_long_2_str(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 会话列表的友好时间（参数为秒）：
     * 1 分钟内 "刚刚"，1 小时内 "N分钟前"，今天 "HH:mm"，昨天 "昨天 HH:mm"，
     * 今年 "MM-dd"，更早 "yyyy-MM-dd"
     */
    public static String getFriendlyTimeDesc(Context context, long timeSend) {
        long timeMillis = timeSend * 1000L;
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // A future timeSend makes diff negative, so it skips both relative labels and is labelled
        // by the calendar branches below. Example: 150 seconds ago gives 150,000 ms, which yields
        // "2分钟前".
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        Date date = new Date(timeMillis);
        if (timeMillis >= todayStart && timeMillis < todayStart + 24 * 60 * 60 * 1000L) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // From here today holds yesterday's midnight, and the year check below compares against
        // that day's year.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (timeMillis >= today.getTimeInMillis() && timeMillis < todayStart) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
