package com.tormevik.android.megatron.app.util;

/**
 * Small helpers of the older list screens.
 */
public class Util {

	/** The time now, "yyyy-MM-dd HH:mm:ss" (e.g. a list's last refresh time). */
	public static String getSYSData() {
		return DateUtil.getSYSData();
	}
}
