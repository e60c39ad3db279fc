/*
 * Shows a full-width popup with the chat_bottom layout, anchored to the bottom of the window that
 * holds the given view. The popup is built once, on the first showEdit call, and kept in a field.
 * Later calls reuse that same window, which was created with the first call's context, and only
 * show it again when it is not already on screen.
 */
package com.norlatro.zhcccus.AlumniCircle.popouWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norlatro.zhcccus.R;

public class EditTextPopouWindow {

    /**
     * Null until the first showEdit call. After that it is never cleared, so the popup built the
     * first time is the one shown from then on.
     */
    private PopupWindow popupWindow;

    /**
     * Creates and shows the popup on the first call; later calls show it again once it has been
     * dismissed.
     */
    public void showEdit(View view, Context context) {
        if (null == popupWindow) {
            View contentView;
            contentView = LayoutInflater.from(context).inflate(R.layout.chat_bottom, null);
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xefffffff));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } else if (!popupWindow.isShowing()) {
            // Runs only when the popup exists but is hidden, so a call made while it is visible
            // does nothing.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
