package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag cloud of the app's layouts and screens; the view itself is the common resource's.
 */
public class TagCloudView extends com.tormevik.android.common.resource.widget.TagCloudView {

	public TagCloudView(Context context) {
		super(context);
	}

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagCloudView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
