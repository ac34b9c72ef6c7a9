/*
 * LinearLayout that takes every touch event before its children see it, so no child receives
 * touches or clicks; the layout handles them in its own onTouchEvent.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NoClickLinearLayout extends LinearLayout {

	public NoClickLinearLayout(Context context) {
		super(context);
	}

	public NoClickLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning true for every event, ACTION_DOWN included, routes the whole gesture to this
	 * layout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

}
