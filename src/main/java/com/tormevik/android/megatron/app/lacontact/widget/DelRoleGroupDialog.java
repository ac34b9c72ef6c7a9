/*
 * Shows a confirmation dialog asking to delete the role group whose name comes from
 * setDelPostGroupName; an OK click calls onDelGroupClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class DelRoleGroupDialog {
	private Context context;

	private OnDelGroupClickListener listener;
	private String roleGroupName;

	public DelRoleGroupDialog(Context context) {
		super();
		this.context = context;
	}

	public void setDelPostGroupName(String roleGroupName) {
		this.roleGroupName = roleGroupName;
	}

	public void setListener(OnDelGroupClickListener listener) {
		this.listener = listener;
	}

	public void showDelRoleGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// roleGroupName is read once here, so set it before showDelRoleGroupDialog; an unset name
		// shows as null.
		dialog.setDialogContentText("确定要删除角色组 "+roleGroupName);

		dialog.show();
		
		// The listener is fetched when OK is clicked, so it may be set after the dialog is shown.
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				if(listener!=null){
					listener.onDelGroupClick();
				}
			}
		});
	}
	
	public interface OnDelGroupClickListener{
		void onDelGroupClick();
	}
}
