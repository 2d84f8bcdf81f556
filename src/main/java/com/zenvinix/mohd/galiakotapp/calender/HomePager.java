/*
 * A ViewPager whose swiping between pages can be turned off with setEnableSwipe. When swiping is
 * off, the pager never intercepts touches, leaving them to its child views.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomePager extends ViewPager {
    /**
     * Starts as true, so the pager behaves like a plain ViewPager until this is changed.
     */
    private boolean enableSwipe = true;

    public HomePager(Context context) {
        super(context);
    }

    public HomePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableSwipe(boolean flag) {
        this.enableSwipe = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enableSwipe) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

}
