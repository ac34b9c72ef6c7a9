/*
 * Shows a confirmation dialog for starting or stopping a role, worded by the enable flag, and
 * forwards an OK click to onConfirmClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class EnableRoleDialog {
	private Context context;

	private OnConfirmClickListener listener;
	private String roleName;
	private boolean enable;	//启用/停用

	public EnableRoleDialog(Context context) {
		super();
		this.context = context;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setListener(OnConfirmClickListener listener) {
		this.listener = listener;
	}

	public void setRoleEnableName(String roleName) {
		this.roleName = roleName;
	}

	public void showEnableGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// enable true gives the stop-role text and false the start-role text; the flag defaults to
		// false, so a dialog whose flag was never set asks to start the role.
		dialog.setDialogContentText(enable?("确定要停用角色 "+roleName):("确定要启用角色 "+roleName));

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// The callback carries no flag, so the caller decides what OK means.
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
