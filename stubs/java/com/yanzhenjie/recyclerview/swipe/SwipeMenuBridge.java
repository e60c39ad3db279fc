// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project from its
// callers: the tapped menu item as the click listener sees it - which row (adapter position), which item of the
// menu (position, from 0 at the left), closing the menu and changing the item's text.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final SwipeMenuItem item;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, SwipeMenuItem item, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.item = item;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }

    public void setText(String text) {
        item.setText(text);
        recyclerView.invalidate();
    }
}
