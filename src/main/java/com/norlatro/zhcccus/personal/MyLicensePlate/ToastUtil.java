/*
 * Shows a short, centred toast built from a custom layout whose content text view holds the
 * message. One static Toast is created on the first call, with that call's context, and is reused
 * by every later call. Each call inflates a fresh view and sets it on that toast. Any exception
 * during inflating or showing is logged and swallowed, so callers never see a failure.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;

public class ToastUtil {
    private static Toast toast;
    public static void showToast(String text, Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.base_toast_layout, null);
            TextView mContent = (TextView) view.findViewById(R.id.content);
            mContent.setText(text);
            if (toast == null) {
                toast = new Toast(context);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            logUtil.e("ToastUtil", "showToast: 吐司异常！" + e.getMessage());
        }

    }
}
