/*
 * Checks whether text, after trimming, both starts as an http or https address and matches
 * Android's web URL pattern; null is never a URL.
 */
package com.norlatro.zhcccus.util;

import android.util.Patterns;
import android.webkit.URLUtil;

public class HttpUtil {

    /** 是否为 http/https 网址（扫码结果用 WebView 打开） */
    public static boolean isURl(String text) {
        if (text == null) {
            return false;
        }
        String url = text.trim();
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
