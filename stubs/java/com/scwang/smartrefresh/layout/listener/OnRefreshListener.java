// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers:
// told when the user has pulled the content down far enough at its top and let go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The layout now shows its refreshing state until finishRefresh() is called. */
    void onRefresh(RefreshLayout refreshLayout);
}
