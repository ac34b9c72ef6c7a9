package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view that tells its scrolls, as the app's layouts name it; the view itself is the
 * common resource's (its ScrollViewListener gets that type).
 */
public class ObservableNestedScrollView extends com.tormevik.android.common.resource.widget.ObservableNestedScrollView {

	public ObservableNestedScrollView(Context context) {
		super(context);
	}

	public ObservableNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
