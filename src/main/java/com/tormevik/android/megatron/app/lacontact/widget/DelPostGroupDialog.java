/*
 * Shows a confirmation dialog asking to delete the post group named by setDelPostGroupName,
 * forwarding an OK click to onDelGroupClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class DelPostGroupDialog {
	private Context context;

	private OnDelGroupClickListener listener;
	private String groupName;

	public DelPostGroupDialog(Context context) {
		super();
		this.context = context;
	}

	public void setDelPostGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setListener(OnDelGroupClickListener listener) {
		this.listener = listener;
	}

	public void showDelGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// groupName is read when the dialog is built, so later calls to setDelPostGroupName do not
		// change an open dialog's text.
		dialog.setDialogContentText("确定要删除岗位组 "+groupName);

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// The listener is looked up at click time; without one OK does nothing.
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
