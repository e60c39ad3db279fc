// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project from its
// callers: the items of one side's menu of a row, in the order they are shown (left to right).
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** Sum of the item widths, in pixels. */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.widthPx();
        }
        return width;
    }
}
