// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers:
// told when the user has pulled the content up far enough at its end and let go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** The layout now shows its loading state until finishLoadMore() is called. */
    void onLoadMore(RefreshLayout refreshLayout);
}
