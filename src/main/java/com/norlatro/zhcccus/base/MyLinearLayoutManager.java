/*
 * Vertical linear layout manager that wraps every layout pass in a try/catch.
 */
package com.norlatro.zhcccus.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 竖直的 LinearLayoutManager。The list's data is also changed from cached copies (ACache) while a layout
 * pass may be running; RecyclerView then throws "Inconsistency detected" (IndexOutOfBoundsException) from
 * onLayoutChildren. That pass is skipped instead of crashing, and the next layout shows the new data.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught and logged; any other exception still
            // propagates. When the exception is caught, the pass ends early and nothing retries it
            // until the next layout request.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("MyLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
