/*
 * Declares static notify helpers for an OnPicCompressListener, one of which also takes an error
 * message.
 */
package com.tormevik.android.common.compresslib;

public final class PicCompressCallbacks {

	public static void notifyError(OnPicCompressListener listener, String errorMsg){
	}

	public static void notifyFinish(OnPicCompressListener listener){
	}
}
