// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project from its
// callers: one button of a row's swipe menu (background colour, text, text colour and size in sp, width and height
// in pixels; a height of MATCH_PARENT fills the row).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class SwipeMenuItem {

    final Context context;
    int backgroundColor = Color.GRAY;
    String text;
    int textColor = Color.WHITE;
    int textSize = 14;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    /** The width in pixels; an item without a set width is 72dp wide. */
    int widthPx() {
        // Any width that isn't positive, WRAP_CONTENT included, is 72dp here. The library lays
        // each item out as a view, so WRAP_CONTENT fits the item's content.
        return width > 0 ? width : (int) (72 * context.getResources().getDisplayMetrics().density);
    }
}
