/*
 * Stops values being typed: the picker blocks focus from reaching its children, and any text field
 * added as a child is made unfocusable, so values change only by scrolling.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A number picker whose values can only be scrolled to, not typed (the time pickers).
 */
public class MyNumberPicker extends NumberPicker {

	public MyNumberPicker(Context context) {
		super(context);
		init();
	}

	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Checked on each addView, so the picker's text field is caught as it becomes a child.
		if (child instanceof EditText) {
			((EditText) child).setFocusable(false);
		}
	}
}
