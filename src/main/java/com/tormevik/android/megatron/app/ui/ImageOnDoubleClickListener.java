/*
 * Callback pair that tells a single click apart from a double click on a view.
 */
package com.tormevik.android.megatron.app.ui;

import android.view.View;

public interface ImageOnDoubleClickListener {
	/**
	 * 单击事件
	 */
	void OnSingleClick(View v);

	/**
	 * 双击事件
	 */
	void OnDoubleClick(View v);
}
