package com.tormevik.android.megatron.app.msgutil;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/** The request client of the enterprise info screens; sends like {@link ApiClient}. */
public class HttpRequestUtil extends ApiClient {

	public HttpRequestUtil(Context context) {
		super(context);
	}

	/** Posts the params as a JSON object. */
	public void requestObject(String url, RequestParams params, RequestCallback callback) {
		sendJsonRequest(url, params, callback);
	}
}
