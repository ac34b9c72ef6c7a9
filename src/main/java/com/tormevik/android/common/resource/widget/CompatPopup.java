package com.tormevik.android.common.resource.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 兼容PopupWindow:
 * 可设置展示时屏幕背景变暗
 */
public class CompatPopup extends PopupWindow {
	private static final String TAG = "CompatPopup";
	/** 遍历层级最大深度 */
	private static final int MAX_UNWRAP_DEPTH = 50;
	/** 是否屏幕背景变暗 */
	private boolean translucenceBack;
	/** 记录展示的view */
	private View anchorView;
	
	/**
	 * 计算{@link #findActivity(Context)}调用的深度，
	 * 防止无限递归
	 */
	private volatile int unwrapDepth = 0;

	public CompatPopup(Context context) {
		super(context);
	}

	/**
	 * This constructor records anchorView; otherwise the first anchor shown against is recorded.
	 * dismiss() finds the window to restore through it.
	 */
	public CompatPopup(View contentView, int width, int height) {
		super(contentView, width, height);
		anchorView = contentView;
		// A non-null background lets the popup close on outside touches and the back key on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());
	}

	private void setWindowAlpha(View v, Float alpha) {
		//获取当前窗口
		resetUnwrapDepth();
		Activity activity = findActivity(v.getContext());
		if (activity == null) {
			return;
		}
		Window windows = activity.getWindow();
		WindowManager.LayoutParams params = windows.getAttributes();
		params.alpha = alpha;
		// An alpha of exactly 1 means restore, so the dim flag is cleared. Any other value dims
		// the window behind.
		if (alpha == 1) {
			windows.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			windows.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		windows.setAttributes(params);
	}

	void resetUnwrapDepth() {
		unwrapDepth = 0;
	}

	/**
	 * Walks the ContextWrapper chain down to its Activity. The counter is not reset here;
	 * setWindowAlpha resets it before each lookup, and once it passes MAX_UNWRAP_DEPTH the
	 * lookup returns null.
	 */
	Activity findActivity(Context context) {
		if (context == null)
			return null;

		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			if (unwrapDepth > MAX_UNWRAP_DEPTH) {
				return null;
			}
			unwrapDepth++;
			return findActivity(((ContextWrapper) context).getBaseContext());
		} else {
			return null;
		}
	}

	@Override
	public void dismiss() {
		// The window is restored only while translucenceBack is set, so changing it while shown
		// leaves the alpha as it was.
		super.dismiss();
		if(translucenceBack && anchorView != null)
			setWindowAlpha(anchorView, 1f);
	}

	public void setTranslucenceBack(boolean bool){
		translucenceBack = bool;
	}

	@Override
	public void showAsDropDown(View anchor) {
		PopupDropDownCompat.showAsDropDown(this, anchor, 0, 0, 0);
		if (anchorView == null)
			anchorView = anchor;
		// The window is dimmed after the popup is shown, to alpha 0.6.
		if(translucenceBack)
			setWindowAlpha(anchor,0.6f);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		PopupDropDownCompat.showAsDropDown(this, anchor, xoff, yoff, 0);
		if (anchorView == null)
			anchorView = anchor;
		if(translucenceBack)
			setWindowAlpha(anchor,0.6f);
	}
}
