/*
 * ListView that lays out its full content height so it can sit inside a ScrollView.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不会滚动的ListView（请放在ScrollView中使用）
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Replaces the parent's height spec with AT_MOST Integer.MAX_VALUE >> 2, a bound large
		// enough to fit every row, and small enough to fit in MeasureSpec's size bits.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
