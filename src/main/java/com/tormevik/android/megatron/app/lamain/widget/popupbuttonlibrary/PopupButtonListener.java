/*
 * Callbacks from PopupButton: onShow before the popup opens, onHide after dismissal.
 */
package com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary;

/**
 *  监听PopupButton的显示或隐藏
 */
public interface PopupButtonListener {

	public void onShow();

	public void onHide();
	
}
