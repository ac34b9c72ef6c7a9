package com.tormevik.android.megatron.app.msgutil;

/** Constants of the older request layer. */
public class MsgConstants {

	/** The client a record was made with (sent as clientType with new records). */
	public static final String CLIENT_CODE = HeaderMsgUtil.clientSystem;
}
