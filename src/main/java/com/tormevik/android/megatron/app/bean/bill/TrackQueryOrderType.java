package com.tormevik.android.megatron.app.bean.bill;

/**
 * 追溯详情订单类型
 *
 */
public class TrackQueryOrderType {

	/**
	 * 订单
	 */
	public final static String OD = "OD";
	
	/**
	 * 派车单
	 */
	public final static String PCD = "PCD";
	
	/**
	 * 运单
	 */
	public final static String YD = "YD";

}
