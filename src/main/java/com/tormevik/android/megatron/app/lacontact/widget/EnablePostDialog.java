/*
 * Shows a confirmation dialog for switching a post on or off, choosing the wording from the enable
 * flag, and reports an OK click to OnConfirmClickListener.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class EnablePostDialog {
	private Context context;

	private OnConfirmClickListener listener;
	private String postName;
	private boolean enable;	//启用/停用

	public EnablePostDialog(Context context) {
		super();
		this.context = context;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setListener(OnConfirmClickListener listener) {
		this.listener = listener;
	}

	public void setPostEnableName(String postName) {
		this.postName = postName;
	}

	public void showEnableGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// enable true yields the stop-post prompt and false the start-post prompt; the listener is
		// not told which, so the caller must keep track of the action it requested.
		dialog.setDialogContentText(enable?("确定要停用岗位 "+postName):("确定要启用岗位 "+postName));

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				if(listener!=null){
					listener.onConfirmClick();
				}
			}
		});
	}
	
	public interface OnConfirmClickListener{
		void onConfirmClick();
	}
}
