// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project from its callers:
// a layout around one content view (a list). Dragging down while the content is at its top and letting go past the
// trigger distance calls the refresh listener; dragging up at the end of the content calls the load-more listener.
// The content stays moved aside, with a status line in the gap, until finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollDrag = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    /** Distance the content must be pulled to trigger; also the height of the gap while refreshing or loading. */
    private final int triggerDistance;
    private final int maxDistance;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dragMode = DRAG_NONE;
    private float downX;
    private float downY;
    /** Current shift of the content: above 0 the header gap shows, below 0 the footer gap. */
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);
        maxDistance = (int) (150 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** When false, pulling up loads more only if the content is longer than the layout. */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    /** When true, the content can be dragged past its ends even where nothing is triggered; it springs back. */
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh() {
        refreshing = false;
        if (dragMode == DRAG_NONE && offset > 0) {
            animateTo(0);
        }
    }

    public void finishLoadMore() {
        loading = false;
        if (dragMode == DRAG_NONE && offset < 0) {
            animateTo(0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean contentFull(View content) {
        return content.canScrollVertically(-1) || content.canScrollVertically(1);
    }

    private boolean canLoadMore(View content) {
        return enableLoadMore && (enableLoadMoreWhenContentNotFull || contentFull(content));
    }

    /** Starts a drag once the finger has moved past the touch slop, mostly vertically, towards an end the content has reached. */
    private boolean tryStartDrag(MotionEvent ev) {
        View content = getContent();
        if (content == null || !isEnabled() || refreshing || loading) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && !content.canScrollVertically(-1) && (enableRefresh || enableOverScrollDrag)) {
            dragMode = DRAG_DOWN;
        } else if (dy < 0 && !content.canScrollVertically(1) && (canLoadMore(content) || enableOverScrollDrag)) {
            dragMode = DRAG_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The drag continues from where the content is now.
        downY = ev.getY() - offset / DRAG_RATE;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Drags are caught only by touch interception, unlike SmartRefreshLayout, which also acts as a
     * nested-scrolling parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: keep the gesture so a drag can still start.
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && !tryStartDrag(ev)) {
                    return true;
                }
                float moved = (ev.getY() - downY) * DRAG_RATE;
                if (dragMode == DRAG_DOWN) {
                    setOffset(Math.max(0, Math.min(moved, maxDistance)));
                } else {
                    setOffset(Math.min(0, Math.max(moved, -maxDistance)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != DRAG_NONE) {
                    release();
                }
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    animateTo(0);
                }
                dragMode = DRAG_NONE;
                return true;
        }
        return true;
    }

    /** The finger is lifted: trigger when pulled far enough and someone listens, else spring back. */
    private void release() {
        int mode = dragMode;
        dragMode = DRAG_NONE;
        View content = getContent();
        if (mode == DRAG_DOWN && enableRefresh && refreshListener != null && offset >= triggerDistance) {
            refreshing = true;
            animateTo(triggerDistance);
            refreshListener.onRefresh(this);
        } else if (mode == DRAG_UP && content != null && canLoadMore(content) && loadMoreListener != null
                && -offset >= triggerDistance) {
            loading = true;
            animateTo(-triggerDistance);
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The status line is painted straight onto the canvas, unlike SmartRefreshLayout, which shows
     * header and footer views set through setRefreshHeader and setRefreshFooter, neither of which
     * this stub has.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        String text = null;
        float centreY = 0;
        if (offset > 0 && (refreshing || enableRefresh)) {
            text = refreshing ? "正在刷新..." : offset >= triggerDistance ? "释放立即刷新" : "下拉刷新";
            centreY = offset / 2;
        } else if (offset < 0 && (loading || enableLoadMore)) {
            text = loading ? "正在加载..." : -offset >= triggerDistance ? "释放立即加载" : "上拉加载更多";
            centreY = getHeight() + offset / 2;
        }
        if (text != null) {
            float baseline = centreY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }
}
