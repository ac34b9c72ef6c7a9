/*
 * Contract for enums that expose a display label and an int code.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

public interface CommonEnum {

	String getStrValue();
	
	int getValue();
}
