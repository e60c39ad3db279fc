/*
 * Keeps at most one progress dialog open for the whole app in a static field; showing a new one
 * always dismisses the previous one first.
 */
package com.norlatro.zhcccus.helper;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局共用的一个进度框：新的显示前关掉旧的，dismissProgressDialog 关闭
 */
public class DialogHelper {

    private static ProgressDialog mProgressDialog;

    public static void showDefaulteMessageProgressDialog(Activity activity) {
        showMessageProgressDialog(activity, "加载中...");
    }

    public static void showMessageProgressDialog(Activity activity, String message) {
        // Runs before the activity check so the old dialog closes even when no new one can be
        // shown.
        dismissProgressDialog();
        // A finishing activity can no longer host a window, so nothing is shown and the field
        // stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在的Activity已经关闭
            }
            // Cleared even when dismiss threw, so the stale dialog is never reused.
            mProgressDialog = null;
        }
    }
}
