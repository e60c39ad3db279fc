/*
 * Drives an unread-count badge view, hiding it when there is nothing to show.
 */
package com.norlatro.zhcccus.util;

import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class Uiutils {

    /** 未读数角标：0 隐藏，超过 99 显示 "99+" */
    public static void updateNum(TextView textView, int num) {
        if (textView == null) {
            return;
        }
        if (num <= 0) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // Example: 100 shows the maxNum string resource and 99 shows "99"; negative counts take
        // the hidden branch above.
        if (num > 99) {
            textView.setText(R.string.maxNum);
        } else {
            textView.setText(String.valueOf(num));
        }
    }
}
