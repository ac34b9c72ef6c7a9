/*
 * A vertical NestedScrollView that lets a nested scrolling child hand over its scrolls and flings,
 * so the view scrolls its own content before the child does. setHeadUnScroll shrinks nestedContent
 * to this view's height minus headView's height on every layout while isHeadCanRoll is false.
 * setHeadScroll sets the flag back and restores the height recorded at the first layout. Both
 * methods share originalHeight, which is recorded only once.
 */
package com.tormevik.android.common.resource.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class StickHeadScrollView extends NestedScrollView {
    /**
     * Measured height of nestedContent at the first layout after either setter runs; zero means it
     * has not been recorded yet.
     */
    private int originalHeight;
    /**
     * While false, the listener added by setHeadUnScroll keeps resizing nestedContent; setting it
     * true makes that listener remove itself at the next layout.
     */
    private boolean isHeadCanRoll = true;


    public void setHeadScroll(final View nestedContent) {
        isHeadCanRoll = true;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recorded only once, so the shrunken height set by setHeadUnScroll never replaces
                // the real one.
                if (originalHeight == 0)
                    originalHeight = nestedContent.getMeasuredHeight();
                // This listener runs once, unlike the one in setHeadUnScroll.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = nestedContent.getLayoutParams();
                params.height = originalHeight;
                nestedContent.requestLayout();
            }
        });
    }

    public void setHeadUnScroll(final View headView, final View nestedContent) {
        isHeadCanRoll = false;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (originalHeight == 0)
                    originalHeight = nestedContent.getMeasuredHeight();
                // The listener stays registered and runs on every layout until setHeadScroll sets
                // the flag.
                if (isHeadCanRoll) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ViewGroup.LayoutParams params = nestedContent.getLayoutParams();
                    // Example: a 1000px scroll view with a 300px head gives the content 700px.
                    params.height = StickHeadScrollView.this.getMeasuredHeight() - headView.getMeasuredHeight();
                    nestedContent.requestLayout();
                }
            }
        });
    }

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;//只处理竖直方向上的滚动
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Example: with a 1500px child and a 1000px view, scrolling stops at scrollY 500; at that
        // point the target gets the fling.
        if (getScrollY() >= getChildAt(0).getMeasuredHeight() - getHeight()) {
            return false;
        }
        fling((int) velocityY);
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The parent of this view gets the first chance at the scroll.
        if (!dispatchNestedPreScroll(dx, dy, consumed, null)) {
            final int oldScrollY = getScrollY();
            final boolean canScrollDown = dy > 0 && oldScrollY < getChildAt(0).getMeasuredHeight() - getHeight();//判断scrollview再往下滚是否还能滚
            // Upward scrolling waits until the target can't scroll up any more, so the inner list
            // returns to its top first.
            final boolean canScrollUp = dy < 0 && oldScrollY > 0 && !ViewCompat.canScrollVertically(target, -1);//判断scrollview再往上滚是否还能滚
            if (canScrollDown || canScrollUp) {
                scrollBy(0, dy);
                // The full dy is reported as consumed even if scrollBy clamps it.
                consumed[1] = dy;
            }
        }
    }

}
