/*
 * Grid layout manager whose vertical scrolling can be switched off at run time through a flag.
 */
package com.norlatro.zhcccus.AlumniCircle.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 图片九宫格的 GridLayoutManager。The grid sits inside a list row, so its own scrolling can be turned off
 * (setScrollEnabled(false)) and the outer list takes the vertical drag.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the base class's vertical orientation.
        return isScrollEnabled && super.canScrollVertically();
    }
}
