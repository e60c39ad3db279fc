/*
 * Shows a blocking progress dialog that is built entirely in code, with no layout file. onCreate
 * builds a vertical, centred layout with a spinner above a fixed label and sets it as the content
 * view. A tap outside the window does not close it, but the back key still can, because
 * setCancelable is never changed.
 */
package com.norlatro.zhcccus.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框：转圈和"加载中..."，点外面不会关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes first,
        // even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Converts 16dp to pixels. For example, with a density of 2.0 the padding is 32 px, and
        // with 1.5 it is 24 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        setContentView(layout);
        // The window is checked for null before its background is replaced, so the dialog itself
        // always keeps the same content view.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0xCCFFFFFF));
        }
        setCanceledOnTouchOutside(false);
    }
}
