/*
 * Car state codes: All, Running and Ready all equal 0, and Free is 1.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

public interface CarState
{
	public static final int All = 0;
	public static final int Running=0;
	public static final int Ready=0;
	public static final int Free = 1;
}
