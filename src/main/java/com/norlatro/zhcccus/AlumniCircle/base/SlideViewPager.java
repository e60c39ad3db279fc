/*
 * ViewPager that wraps both touch entry points and turns an IllegalArgumentException from the base
 * class into a logged event that is not handled.
 */
package com.norlatro.zhcccus.AlumniCircle.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 看大图的 ViewPager。A zoomable picture on a page handles pinch gestures itself; when a finger of a
 * multi-touch gesture lifts, ViewPager's drag code can be handed a pointer index that is no longer
 * valid and throws IllegalArgumentException ("pointerIndex out of range"). Such events are dropped
 * instead of closing the screen.
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("SlideViewPager", "onInterceptTouchEvent: " + e.getMessage());
            // Returning false does not intercept, so the event goes on to the page's children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("SlideViewPager", "onTouchEvent: " + e.getMessage());
            // False reports the event as not consumed, so the pager does not act on it.
            return false;
        }
    }
}
