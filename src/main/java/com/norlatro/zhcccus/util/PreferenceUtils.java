/*
 * Thin wrappers over the app's default SharedPreferences, a different file from the "user" store.
 * getBoolean uses the caller's default, and getString returns null when nothing was saved, unlike
 * the "" default in the "user" helpers.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用设置（通知开关、离线时间、群已读显示、加密开关等），存于默认 SharedPreferences，
 * 与登录信息（"user" 文件）分开，退出登录不会清除。
 */
public class PreferenceUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply makes the value readable at once; the disk write follows in the background.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /** 没有保存过时返回 null */
    public static String getString(Context context, String key) {
        // Reading a key that was saved with a different type throws ClassCastException.
        return sp(context).getString(key, null);
    }
}
