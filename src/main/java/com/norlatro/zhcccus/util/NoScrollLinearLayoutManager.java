/*
 * Linear layout manager whose scrolling can be switched off at runtime. While disabled, both
 * scroll checks report false, so the RecyclerView doesn't scroll its items.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以关闭滚动的 LinearLayoutManager（嵌在可滚动页面中的列表用）。
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Combined with super, so turning scrolling back on restores only the direction that
        // matches the layout's orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
