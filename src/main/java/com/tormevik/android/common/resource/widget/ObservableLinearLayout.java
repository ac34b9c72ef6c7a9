/*
 * A LinearLayout that reports its new height to one registered listener each time its size
 * changes, after the base class has handled the change.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 可监测LinearLayout
 */
public class ObservableLinearLayout extends LinearLayout {

    private OnHeightChangedListener heightChangedListener;

    public ObservableLinearLayout(Context context) {
        super(context);
    }

    public ObservableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also fires on width-only changes and on the first layout, when the old size is 0; only
        // the new height is passed.
        if(heightChangedListener!=null){
            heightChangedListener.onHeightChanged(h);
        }
    }

    public void setOnHeightChangedListener(OnHeightChangedListener listener) {
        // Replaces any earlier listener; null stops the callbacks.
        this.heightChangedListener = listener;
    }

    public interface OnHeightChangedListener{
        void onHeightChanged(int height);
    }
}
