package com.tormevik.android.megatron.app.bean.bill;

/**
 * 途径点类型
 *
 */
public interface PointType {
	/**
	 * 始发地
	 */
	public final static int TYPE_START = 1;
	
	/**
	 * 途径地
	 */
	public final static int TYPE_PASSING = 2;
	
	/**
	 * 目的地
	 */
	public final static int TYPE_END = 3;
}
