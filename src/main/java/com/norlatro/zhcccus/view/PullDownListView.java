/*
 * Adds pull-to-refresh to a ListView by handling touches itself. The constructor adds one header
 * whose height follows the drag. onTouchEvent turns finger movement into that height through
 * setHeaderPull, and a release past mHeaderHeight switches into the refreshing state. The methods
 * share mDownY (where the pull started, or -1 for none), mPull (the header height now shown) and
 * mRefreshing. While mRefreshing is set, no new pull can start until headerRefreshingCompleted is
 * called.
 */
package com.norlatro.zhcccus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 可下拉刷新的 ListView（聊天界面下拉加载更早的消息）。
 * Pulled down at the top of the list past the header's height and released, it shows "加载中..." and calls
 * the RefreshingListener; headerRefreshingCompleted() hides the header again. setNeedRefresh(false) turns
 * pulling off (e.g. when there is nothing older to load).
 */
public class PullDownListView extends ListView {

    private final LinearLayout mHeader;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    /**
     * The threshold a pull must reach to trigger loading, and also the height the header keeps
     * while loading: 50dp, so 100 px at a density of 2.0.
     */
    private final int mHeaderHeight;

    private RefreshingListener mRefreshListener;
    private boolean mNeedRefresh = true;
    private boolean mRefreshing = false;
    /**
     * A y value of -1 or below means no pull is being tracked. Any value of zero or more is the y
     * at which the list was first seen at its top.
     */
    private float mDownY = -1;
    /**
     * Mirrors the header's current height. The UP and CANCEL handling reads it to decide between
     * refreshing and simply collapsing.
     */
    private int mPull = 0;

    public PullDownListView(Context context) {
        this(context, null);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(GONE);
        mHeader.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeader.addView(mHeaderText);
        // The header is added as not selectable. Position 0 of the adapter is always this header,
        // so data rows start at 1.
        addHeaderView(mHeader, null, false);
        setHeaderPull(0);
    }

    public void setRefreshListener(RefreshingListener listener) {
        mRefreshListener = listener;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
        // During a refresh the header is left open, and headerRefreshingCompleted will close it
        // later.
        if (!needRefresh && !mRefreshing) {
            setHeaderPull(0);
        }
    }

    /**
     * 加载完成，收起头部
     */
    public void headerRefreshingCompleted() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        setHeaderPull(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With pulling turned off, or while a load is running, the list scrolls normally and the
        // header is left as it is.
        if (!mNeedRefresh || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start from the top. A press lower in the list records -1, so the
                // MOVE events scroll the list instead.
                mDownY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the user scrolled up to the top during this same gesture, the pull starts
                // from the current position instead of the original press.
                if (mDownY < 0 && atTop()) {
                    mDownY = ev.getY();
                }
                if (mDownY >= 0) {
                    // The header grows at half the finger's distance. For example, a 120 px drag
                    // gives a pull of 60. With a 50 px header that reaches the threshold, so the
                    // label switches to "release".
                    int pull = (int) ((ev.getY() - mDownY) / 2);
                    if (pull > 0) {
                        setHeaderPull(pull);
                        mHeaderText.setText(pull >= mHeaderHeight ? "松开加载更多" : "下拉加载更多");
                        // Keeps the list pinned at its first row while the header grows. The event
                        // is consumed so the list does not also scroll.
                        setSelection(0);
                        return true;
                    }
                    // Dragging back above the start point collapses the header, and the event then
                    // goes on to normal scrolling.
                    setHeaderPull(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift past the threshold starts a load. A cancelled gesture, even one
                // pulled far enough, just collapses the header.
                boolean refresh = mPull >= mHeaderHeight && ev.getAction() == MotionEvent.ACTION_UP;
                mDownY = -1;
                if (refresh) {
                    mRefreshing = true;
                    setHeaderPull(mHeaderHeight);
                    mHeaderProgress.setVisibility(VISIBLE);
                    mHeaderText.setText("加载中...");
                    if (mRefreshListener != null) {
                        mRefreshListener.onHeaderRefreshing();
                    } else {
                        headerRefreshingCompleted();
                    }
                    return true;
                }
                // A pull that stayed short of the threshold is collapsed, and the event is
                // consumed so it is not taken as a tap on a row.
                if (mPull > 0) {
                    setHeaderPull(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // The list counts as being at its top only if row 0 is the first visible row and its top
        // edge is not scrolled above the list. An empty list counts as being at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    /**
     * Shows pull pixels of the header (0 = hidden). The height is changed on the header's own params: new params
     * would lose the view type the list keeps in them, and the header would be recycled as a message row.
     */
    private void setHeaderPull(int pull) {
        mPull = pull;
        // The first call, from the constructor, runs before the header has any params. It creates
        // them as AbsListView params, which the list requires for its children.
        if (mHeader.getLayoutParams() == null) {
            mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, pull));
        } else {
            mHeader.getLayoutParams().height = pull;
            mHeader.requestLayout();
        }
    }

    public interface RefreshingListener {
        void onHeaderRefreshing();
    }
}
