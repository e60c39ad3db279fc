/*
 * Classifies the current connection as none, mobile, or anything else, which is reported as Wi-Fi.
 * It reads the active network info from ConnectivityManager.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    /** 没有网络 */
    public static final int NETWORK_NONE = -1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 0;
    /** 无线网络 */
    public static final int NETWORK_WIFI = 1;

    /** 当前网络状态：-1 无网络，0 移动网络，1 WIFI（其他连接也按 1） */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, and a network that isn't connected yet all count
        // as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Ethernet, VPN and other non-mobile types also end up here and are reported as
        // NETWORK_WIFI.
        return NETWORK_WIFI;
    }
}
