/*
 * Shows a confirmation dialog for starting or stopping a role group whose name is set through
 * setEnableRoleName, and forwards an OK click to onConfirmClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class EnableRoleGroupDialog {
	private Context context;

	private OnConfirmClickListener listener;
	private String roleGroupName;
	private boolean enable;	//启用/停用

	public EnableRoleGroupDialog(Context context) {
		super();
		this.context = context;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setEnableRoleName(String roleGroupName) {
		this.roleGroupName = roleGroupName;
	}

	public void setListener(OnConfirmClickListener listener) {
		this.listener = listener;
	}

	public void showEnableRoleGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// A true enable flag gives the stop prompt and false the start prompt; name and flag are
		// captured here, so later setter calls leave an open dialog unchanged.
		dialog.setDialogContentText(enable?("确定要停用角色组 "+roleGroupName):("确定要启用角色组 "+roleGroupName));

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// Checked at click time; no listener means OK has no effect.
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
