/*
 * Shows a confirmation dialog asking to delete the post named by setDelPostName, passing an OK
 * click on to OnDelGroupClickListener.onDelGroupClick.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;

public class DelPostDialog {
	private Context context;

	private OnDelGroupClickListener listener;
	private String postName;

	public DelPostDialog(Context context) {
		super();
		this.context = context;
	}

	public void setDelPostName(String postName) {
		this.postName = postName;
	}

	public void setListener(OnDelGroupClickListener listener) {
		this.listener = listener;
	}

	public void showDelGroupDialog() {
		CommonResourceDialog dialog = new CommonResourceDialog(context);
		dialog.setCancelBtnText("取消");
		dialog.setOkBtnText("确定");
		// postName is read only here, so it must be set before showDelGroupDialog; a null name
		// appears as the text null.
		dialog.setDialogContentText("确定要删除岗位 "+postName);

		dialog.show();
		
		dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			
			@Override
			public void onClickOK() {
				// Nothing happens on OK when no listener is set.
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
