/*
 * Forwards taps on a RecyclerView to an enclosing LinearLayout's click handling.
 */
package com.norlatro.zhcccus.util;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class recyclerViewUtil {

    /** 点击列表（如转发内容里的图片）时当作点击外层布局 */
    public static void setOnClick(RecyclerView recyclerView, final LinearLayout layout) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout.performClick();
                }
                // Returning false leaves the event to the RecyclerView so scrolling still works;
                // any ACTION_UP, including the end of a scroll, triggers the click.
                return false;
            }
        });
    }
}
