package com.tormevik.android.megatron.app.msgutil;

/** The callback of a {@link MsgHttpClient} request; the same steps as {@link RequestCallback}. */
public abstract class MsgCallback extends RequestCallback {
}
