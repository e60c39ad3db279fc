/*
 * Answers connectivity questions from the active network reported by ConnectivityManager; both
 * public methods share one lookup and treat a missing service or network as offline.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtil {

    /** 是否联网 */
    public static boolean hasNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前网络类型名称，如 "WIFI"、"MOBILE"；无网络时为 "NONE" */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /**
     * Returns null either when the system service is unavailable or when no network is active, so
     * callers need only one null check.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
