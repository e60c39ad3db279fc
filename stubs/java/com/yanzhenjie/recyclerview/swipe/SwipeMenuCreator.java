// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project from its
// callers: fills a row's menus when the row is about to be swiped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    /**
     * @param swipeLeftMenu  items shown at the left edge when the row is swiped to the right
     * @param swipeRightMenu items shown at the right edge when the row is swiped to the left
     * @param viewType       the adapter's view type of the row
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
