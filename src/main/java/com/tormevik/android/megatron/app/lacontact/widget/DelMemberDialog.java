/*
 * Shows a confirmation dialog asking to delete a named member and forwards only an OK click to the
 * listener. Set the name before calling showDelMemberDialog, since the text is built at that
 * moment.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class DelMemberDialog {
	private Context context;

	private OnDelMemberClickListener listener;
	private String memberName;	//成员名称

	public DelMemberDialog(Context context) {
		super();
		this.context = context;
	}

	public void setListener(OnDelMemberClickListener listener) {
		this.listener = listener;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void showDelMemberDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		dialog.setDialogContentText("确定要删除成员 "+memberName+" 吗?");

		dialog.show();
		
		// The listener field is read at click time, so a listener set after showing still receives
		// the click; a null listener makes OK do nothing here.
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				if(listener!=null){
					listener.onDelMemberConfirmClick();
				}
			}
		});
	}
	
	public interface OnDelMemberClickListener{
		void onDelMemberConfirmClick();
	}
}
