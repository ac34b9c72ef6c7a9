/*
 * Defines the client-side codes used in tracking query requests.
 */
package com.tormevik.android.megatron.app.bean.bill;

public class TrackQueryClientType {

	/**
	 * 货主
	 */
	public final static String HZ = "HZ";
	
	/**
	 * 承运商
	 */
	public final static String CYS = "CYS";
	
	/**
	 * 无所属
	 */
	public final static String NONE = "NONE";
}
