/*
 * ScrollView that takes over a gesture only when it moves mostly vertically, leaving horizontal
 * drags to its children, and that reports each scroll change to an optional listener. The down
 * position is stored on ACTION_DOWN and compared on each ACTION_MOVE.
 */
package com.tormevik.android.common.resource.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 只拦截竖直滑动的 ScrollView：横向滑动（如列表项的侧滑菜单）留给子控件处理；可监听滚动
 */
public class SlideEventInterceptScrollview extends ScrollView {

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        void onScrollChanged(SlideEventInterceptScrollview scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * System touch-slop distance in pixels; a smaller vertical movement never starts a scroll.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private ScrollViewListener scrollViewListener;

    public SlideEventInterceptScrollview(Context context) {
        this(context, null);
    }

    public SlideEventInterceptScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Passes the down event to ScrollView so it still records the start point it needs
                // for a later drag, but returns false so the children receive the gesture.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Both distances are measured from the down point, so they are totals over the
                // whole gesture and not per-event steps.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 24, a move of dx 10 and dy 30 goes to ScrollView, while dx 40 and
                // dy 30 stays with the child.
                if (dy > touchSlop && dy > dx) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            default:
                // Up, cancel and multi-touch action codes, which getAction returns unmasked, fall
                // here.
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after ScrollView has updated its own state, with the new and old offsets in
        // pixels.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
