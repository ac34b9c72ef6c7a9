package com.tormevik.android.common.resource.adapter;

import android.content.Context;

/**
 * ListView 适配器，同 {@link EasyAdapter}：只需实现 newViewHolder 和 fillViewContent
 */
public abstract class BaseListAdapter<D, V> extends EasyAdapter<D, V> {

	public BaseListAdapter(Context context, int layoutID) {
		super(context, layoutID);
	}
}
