package com.tormevik.android.megatron.app.msgutil;

import android.content.Context;

import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

/**
 * A callback that shows the progress dialog while the request runs and the backend's message when
 * it fails; the screen only says what to do on success.
 */
public abstract class ApiCallback extends RequestCallback {

	private final Context context;

	public ApiCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		UCProgressDialog.showProgressDialog(context);
	}

	@Override
	public void onFailure(RetMsgInfo retMsgInfo) {
		ToastUtil.tosatMessage(context, retMsgInfo.getMessage());
	}

	@Override
	public void onFinish() {
		UCProgressDialog.hideDialog();
	}
}
