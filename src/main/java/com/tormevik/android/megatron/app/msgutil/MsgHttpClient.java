package com.tormevik.android.megatron.app.msgutil;

import android.content.Context;

/** The request client of the contact screens; sends like {@link ApiClient}. */
public class MsgHttpClient extends ApiClient {

	public MsgHttpClient(Context context) {
		super(context);
	}
}
