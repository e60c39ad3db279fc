/*
 * Reads the app's own PackageInfo and exposes its version name and code, with "" and 0 when the
 * lookup fails; getVersion prefixes "V", so a failed lookup yields just "V".
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class UtilsVersion {

    /**
     * Flags 0 asks for the basic package data only; a missing package is logged and reported as
     * null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UtilsVersion", "packageInfo: " + e.getMessage());
            return null;
        }
    }

    /** 登录页显示的版本号，如 "V1.0" */
    public static String getVersion(Context context) {
        return "V" + getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
