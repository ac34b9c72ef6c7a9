/*
 * Shows a confirmation dialog for starting or stopping a post group; the enable flag picks the
 * wording and an OK click reaches onConfirmClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class EnablePostGroupDialog {
	private Context context;

	private OnConfirmClickListener listener;
	private String groupName;
	private boolean enable;	//启用/停用

	public EnablePostGroupDialog(Context context) {
		super();
		this.context = context;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setEnableGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setListener(OnConfirmClickListener listener) {
		this.listener = listener;
	}

	public void showEnableGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// With enable set the prompt asks to stop the group, otherwise to start it; both flag and
		// name are read here, so set them before showing.
		dialog.setDialogContentText(enable?("确定要停用岗位组 "+groupName):("确定要启用岗位组 "+groupName));

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// Without a listener, OK does nothing.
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
