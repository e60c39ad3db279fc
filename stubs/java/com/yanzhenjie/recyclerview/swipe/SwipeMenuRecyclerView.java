// Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project from its
// callers: a RecyclerView whose rows can be swiped sideways to uncover a menu made by the SwipeMenuCreator for the
// row's view type (swipe left: the right menu, swipe right: the left menu). The row slides over the menu, which is
// drawn behind it; a row let go past half the menu's width stays open. Tapping an item of the open menu reports it
// to the SwipeMenuItemClickListener with the row's adapter position and the item's position in its menu; any other
// touch closes the open menu. The adapter is not wrapped.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeMenuRecyclerView extends RecyclerView {

    private static final int MODE_NONE = 0;
    /** A row follows the finger sideways. */
    private static final int MODE_SWIPE = 1;
    /** The touch went down on the open menu: a tap there clicks an item. */
    private static final int MODE_MENU_TOUCH = 2;
    /** The touch went down elsewhere while a menu was open: it only closes the menu. */
    private static final int MODE_CLOSE = 3;

    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The row being swiped or whose menu is open, and the menu on the side it uncovers. */
    private View swipeView;
    private SwipeMenu swipeMenu;
    private boolean rightMenu;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private ValueAnimator animator;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        // The menu is drawn under the rows.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                drawMenu(c);
            }
        });
        // A row that leaves the screen is reused for another position: it must come back closed.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view == swipeView) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    view.setTranslationX(0);
                    swipeView = null;
                    mode = MODE_NONE;
                }
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        swipeMenuItemClickListener = listener;
    }

    /** Slides the open row back over its menu. */
    void closeMenu() {
        if (swipeView != null) {
            animateTo(0);
        }
    }

    private boolean isMenuOpen() {
        return swipeView != null && swipeView.getTranslationX() != 0;
    }

    /** Left edge of the menu's first item when fully open (the menu stays in place; the row slides over it). */
    private int menuLeft() {
        return rightMenu ? swipeView.getRight() - swipeMenu.getWidth() : swipeView.getLeft();
    }

    /** Index of the menu item under (x, y) in the uncovered part of the open row, or -1. */
    private int menuItemAt(float x, float y) {
        if (!isMenuOpen() || y < swipeView.getTop() || y >= swipeView.getBottom()) {
            return -1;
        }
        float tx = swipeView.getTranslationX();
        float shownLeft = rightMenu ? swipeView.getRight() + tx : swipeView.getLeft();
        float shownRight = rightMenu ? swipeView.getRight() : swipeView.getLeft() + tx;
        if (x < shownLeft || x >= shownRight) {
            return -1;
        }
        int left = menuLeft();
        for (int i = 0; i < swipeMenu.items.size(); i++) {
            int right = left + swipeMenu.items.get(i).widthPx();
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    /** Starts swiping the row under the finger once it has moved sideways past the touch slop. */
    private boolean trySwipe(MotionEvent e) {
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        if (swipeMenuCreator == null || getScrollState() != SCROLL_STATE_IDLE
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        View child = findChildViewUnder(downX, downY);
        if (child == null) {
            return false;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(left, right, getChildViewHolder(child).getItemViewType());
        SwipeMenu menu = dx < 0 ? right : left;
        if (menu.items.isEmpty()) {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (swipeView != null && swipeView != child) {
            swipeView.setTranslationX(0);
        }
        swipeView = child;
        swipeMenu = menu;
        rightMenu = dx < 0;
        child.setTranslationX(0);
        downX = e.getX();
        mode = MODE_SWIPE;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mode != MODE_NONE) {
            return true;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            if (isMenuOpen()) {
                mode = menuItemAt(downX, downY) >= 0 ? MODE_MENU_TOUCH : MODE_CLOSE;
                if (mode == MODE_CLOSE) {
                    closeMenu();
                }
                return true;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && trySwipe(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mode == MODE_NONE) {
            if (e.getActionMasked() != MotionEvent.ACTION_MOVE || !trySwipe(e)) {
                return super.onTouchEvent(e);
            }
        }
        int action = e.getActionMasked();
        switch (mode) {
            case MODE_SWIPE:
                if (action == MotionEvent.ACTION_MOVE) {
                    float tx = e.getX() - downX;
                    int width = swipeMenu.getWidth();
                    tx = rightMenu ? Math.max(-width, Math.min(0, tx)) : Math.min(width, Math.max(0, tx));
                    swipeView.setTranslationX(tx);
                    invalidate();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    int width = swipeMenu.getWidth();
                    // Only the distance decides here. The library's SwipeMenuLayout also opens or
                    // closes a row on a fast fling, going by its speed.
                    boolean open = Math.abs(swipeView.getTranslationX()) > width / 2f;
                    animateTo(open ? (rightMenu ? -width : width) : 0);
                    mode = MODE_NONE;
                }
                break;
            case MODE_MENU_TOUCH:
                if (action == MotionEvent.ACTION_MOVE
                        && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
                    closeMenu();
                    mode = MODE_CLOSE;
                } else if (action == MotionEvent.ACTION_UP) {
                    mode = MODE_NONE;
                    int index = menuItemAt(e.getX(), e.getY());
                    if (index >= 0 && swipeMenuItemClickListener != null) {
                        swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(this, swipeMenu.items.get(index),
                                getChildAdapterPosition(swipeView), index));
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    mode = MODE_NONE;
                }
                break;
            case MODE_CLOSE:
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mode = MODE_NONE;
                }
                break;
        }
        return true;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        final View view = swipeView;
        if (view.getTranslationX() == target) {
            if (target == 0) {
                swipeView = null;
            }
            return;
        }
        animator = ValueAnimator.ofFloat(view.getTranslationX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (swipeView == view && view.getTranslationX() == 0) {
                    swipeView = null;
                }
            }
        });
        animator.start();
    }

    private void drawMenu(Canvas c) {
        if (!isMenuOpen() || swipeView.getParent() != this) {
            return;
        }
        float tx = swipeView.getTranslationX();
        int top = swipeView.getTop();
        int bottom = swipeView.getBottom();
        c.save();
        if (rightMenu) {
            c.clipRect(swipeView.getRight() + tx, top, swipeView.getRight(), bottom);
        } else {
            c.clipRect(swipeView.getLeft(), top, swipeView.getLeft() + tx, bottom);
        }
        int left = menuLeft();
        for (SwipeMenuItem item : swipeMenu.items) {
            int right = left + item.widthPx();
            int itemTop = top;
            int itemBottom = bottom;
            if (item.height > 0 && item.height < bottom - top) {
                itemTop = top + (bottom - top - item.height) / 2;
                itemBottom = itemTop + item.height;
            }
            paint.setColor(item.backgroundColor);
            c.drawRect(left, itemTop, right, itemBottom, paint);
            if (item.text != null) {
                paint.setColor(item.textColor);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.textSize,
                        getResources().getDisplayMetrics()));
                float baseline = (itemTop + itemBottom) / 2f - (paint.descent() + paint.ascent()) / 2;
                c.drawText(item.text, (left + right) / 2f, baseline, paint);
            }
            left = right;
        }
        c.restore();
    }
}
