/*
 * A single static wrapper that logs at error level; sendInfoActivity uses it for picture-copy and
 * network failures.
 */
package com.norlatro.zhcccus.AlumniCircle.http;

import android.util.Log;

/**
 * 日志工具，输出到 Logcat 的 error 级别。
 */
public class logUtil {

    /**
     * Callers often pass Throwable.getMessage(), which may be null; Log refuses a null message, so
     * it is written as "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
