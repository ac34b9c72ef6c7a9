/*
 * Maps each node of the whole-order status timeline to an int code and a display label, with
 * lookups by code or by label that fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public enum WholeOrderStatusNode {
	// 未知
	UNKNOWN(0, "未知"),

	// 创建订单
	CREATE_ORDER(1001, "创建订单"),
	
	// 订单下单
	SEND_ORDER(1002, "订单下单"),
	
	// 物流承运
	CARRIER_ORDER(1003, "物流承运"),
	
	// 接单承运
	CARRIER_CONSIGN(1004, "接单承运"),
	
	// 转运下单
	TRANS_SEND_ORDER(1006, "转运下单"),
	
	// 已派车
	SEND_CAR(1005, "已派车"),
	
	// 下游接单
	DOWN_CARRIER_ORDER(1007, "下游接单"),
	
	// 指派车辆
	ASSIGN_CAR(1008, "指派车辆"),
	
	// 下游派车
	DOWN_ASSIGN_CAR(1009, "下游派车"),

	// 司机发车
	DRIVER_DEPART(1010, "司机发车"),

	// 车辆出发
	CAR_DEPART(1011, "车辆出发"),

	// 司机到达
	DRIVER_ARRIVE(1012, "司机到达"),

	// 货物签收
	GOODS_SIGN(1013, "货物签收"),

	// 运单签收
	CONSIGN_SIGN(1014, "运单签收");

	private final int val;
	private final String sval;
	
	WholeOrderStatusNode(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}
	
	public int getValue() {
		return val;
	}
	
	public String getStrValue() {
		return sval;
	}
	
	/**
	 * Scans in declaration order; 0 and any unlisted code, such as 2000, both yield UNKNOWN.
	 */
	public static WholeOrderStatusNode getEnumForId(int id){
		for(WholeOrderStatusNode enumEntity : values()){
			if (enumEntity.getValue() == id){
				return enumEntity;
			}
		}
		return WholeOrderStatusNode.UNKNOWN;
	}
	
	/**
	 * A null or unmatched label returns UNKNOWN, since equals runs on each constant's non-null
	 * label.
	 */
	public static WholeOrderStatusNode getEnumForString(String value) {
		for(WholeOrderStatusNode enumEntity : values()) {
			if (enumEntity.getStrValue().equals(value)) {
				return enumEntity;
			}
		}
		
		return WholeOrderStatusNode.UNKNOWN;
	}
	
}
