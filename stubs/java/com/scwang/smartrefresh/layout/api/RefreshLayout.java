// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers:
// the layout as its refresh and load-more listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * Only setEnableLoadMore is declared, unlike SmartRefreshLayout's RefreshLayout, which also
 * declares finishRefresh, finishLoadMore and more.
 */
public interface RefreshLayout {

    /** Turns pulling up at the end of the content (and so the load-more listener) on or off. */
    void setEnableLoadMore(boolean enabled);
}
