/*
 * A ViewPager whose touch handling catches the multi-touch exceptions thrown by the superclass and
 * reports that event as not handled.
 */
package com.lm.lastroll.se.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swallows the exceptions a zoomable page can cause during multi-touch
 * ("pointerIndex out of range"), instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            // Returning false means the pager does not intercept, so the gesture stays with the
            // child page instead of starting a swipe.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            // Returning false tells the parent that the pager did not consume this event.
            return false;
        }
    }
}
