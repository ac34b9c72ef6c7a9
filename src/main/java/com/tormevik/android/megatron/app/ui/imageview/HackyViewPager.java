/*
 * A ViewPager whose two touch methods catch the IllegalArgumentException that the superclass can
 * throw and answer false instead, so a gesture that triggers it does not crash the pager.
 */
package com.tormevik.android.megatron.app.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览用的ViewPager：缩放图片（多点触控）时ViewPager拦截事件会抛出 IllegalArgumentException，
 * 这里捕获后不拦截，让图片控件继续处理手势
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
        } catch (IllegalArgumentException e) {
            // False means the pager does not take the event, so the child image view keeps
            // handling the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports this event as unhandled by the pager.
            return false;
        }
    }
}
