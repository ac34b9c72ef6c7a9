package com.tormevik.android.common.compresslib;

public final class R {
	private R(){
	}
}
