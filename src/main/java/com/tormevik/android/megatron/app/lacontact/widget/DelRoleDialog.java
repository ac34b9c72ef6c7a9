/*
 * Shows a confirmation dialog asking to delete the role named by setDelRoleName; an OK click calls
 * onDelRoleClick on the listener.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class DelRoleDialog {
	private Context context;

	private OnDelGroupClickListener listener;
	private String roleName;

	public DelRoleDialog(Context context) {
		super();
		this.context = context;
	}

	public void setDelRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setListener(OnDelGroupClickListener listener) {
		this.listener = listener;
	}

	public void showDelGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// The role name must be set before showDelGroupDialog because the prompt text is fixed
		// here.
		dialog.setDialogContentText("确定要删除角色 "+roleName);

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// Only OK is forwarded; with no listener set it has no effect.
				if(listener!=null){
					listener.onDelRoleClick();
				}
			}
		});
	}
	
	public interface OnDelGroupClickListener{
		void onDelRoleClick();
	}
}
