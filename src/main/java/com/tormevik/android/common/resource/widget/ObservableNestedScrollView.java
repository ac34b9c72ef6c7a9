/*
 * A NestedScrollView that forwards each change of scroll position to one optional listener. It
 * passes itself along with the new and old offsets, so one listener can serve several views.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * ObservableNestedScrollView is a scroll view with an observable scroll
 * position - you can register a callback to be invoked
 * in {@link #onScrollChanged(int, int, int, int)}
 */
public class ObservableNestedScrollView extends NestedScrollView {

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener{
        void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view has finished handling the scroll before the listener sees
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener!=null){
            scrollViewListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }

    private ScrollViewListener scrollViewListener=null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Only one listener is held at a time; a new one replaces the old, and null stops
        // callbacks.
        this.scrollViewListener = scrollViewListener;
    }
}
