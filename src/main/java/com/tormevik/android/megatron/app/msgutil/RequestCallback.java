package com.tormevik.android.megatron.app.msgutil;

/**
 * What the screen does with an {@link ApiClient} request: onStart before it is sent, then onSuccess
 * (the backend answered suc) or onFailure (an error answer, an HTTP error or no connection), then
 * onFinish. All run on the main thread.
 */
public abstract class RequestCallback {

	public void onStart() {
	}

	public abstract void onSuccess(RetMsgInfo retMsgInfo);

	public abstract void onFailure(RetMsgInfo retMsgInfo);

	public void onFinish() {
	}
}
