/*
 * Abstract dialog base: its constructor sets the given layout as content and then calls the
 * subclass's setViewAndListener, before any subclass constructor body or field initializer runs.
 */
package com.tormevik.android.megatron.app.view.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {

	public static final String TAG = "BaseDialog";

	protected int mLayoutId;
	
	public abstract void setViewAndListener();

	public BaseDialog(Context context, int layoutId) {
		this(context, 0, layoutId);
	}

	private void init(){
		setContentView(mLayoutId);
		setViewAndListener();
	}

	public BaseDialog(Context context,int theme, int layoutId) {
		super(context, theme);
		mLayoutId = layoutId;
		init();
	}
	
}
