/*
 * Holds the app's cookies in one in-memory list; nothing here writes them to disk, so a new
 * process starts with none.
 */
package com.norlatro.zhcccus.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 自动管理Cookies：one cookie jar for the whole app, so the session cookie the server sets at login is
 * sent with every later request. A new cookie replaces the one with the same name, domain and path;
 * expired cookies are dropped.
 */
public class CookieManager implements CookieJar {

    private static CookieManager sInstance;

    private final List<Cookie> mCookies = new ArrayList<>();

    private CookieManager() {
    }

    /**
     * The context is not used; the synchronized check makes every caller share the same jar, so a
     * cookie saved from one client's response is sent by all.
     */
    public static synchronized CookieJar getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // If one response carries two cookies with the same name, domain and path, the later one
        // is kept.
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = mCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            mCookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = mCookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed during the scan, so the list only shrinks when a request
            // is built; matches() then keeps those whose domain, path and secure flag fit the URL.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
