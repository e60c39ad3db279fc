/*
 * Thin wrappers that show short toasts through Utils, either from a string or from a string
 * resource, plus two fixed error messages.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

import com.norlatro.zhcccus.R;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Utils.showShortToast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        // Checked here because getString would otherwise fail on null; the String overload leaves
        // that check to Utils.
        if (context == null) {
            return;
        }
        Utils.showShortToast(context, context.getString(resId));
    }

    /** 网络异常 */
    public static void showErrorNet(Context context) {
        showToast(context, R.string.net_exception);
    }

    /** 数据异常 */
    public static void showErrorData(Context context) {
        showToast(context, R.string.data_exception);
    }
}
