/*
 * ListView that measures to the full height of its items instead of scrolling within a bounded
 * height, so its parent decides its size.
 */
package com.tormevik.android.megatron.app.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// MeasureSpec stores the mode in the top two bits, and Integer.MAX_VALUE >> 2 stays within
		// the size field. With AT_MOST, ListView adds up its children's heights up to that bound.
		// The width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}
	
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
