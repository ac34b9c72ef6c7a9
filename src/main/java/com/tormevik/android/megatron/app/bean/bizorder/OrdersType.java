/*
 * Maps order-type id codes and display names to constants, with lookups both ways that fall back
 * to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 *订单类型
 */
public enum OrdersType {
	//未知
	UNKNOWN(0,"未知"),
	//物流订单
	LOGISTICS_ORDER(100,"物流订单"),
	//托运单转运订单(ConsignTransOrder)
	CONSIGN_TRANS_ORDER(200,"托运单转运订单"),
	//配载单转运订单(LoadTransOrder)
	LOAD_TRANS_ORDER(300,"配载单转运订单"),
	//派车单转运订单(CarTransOrder)
	CAR_TRANS_ORDER(400,"派车单转运订单");

	private int id;
	private String name;

	OrdersType(int id, String name){
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Scans constants in declaration order; 300 returns LOAD_TRANS_ORDER, while an unlisted id
	 * such as 250 returns UNKNOWN.
	 */
	public static OrdersType getEnumById(int id){
		for(OrdersType type : OrdersType.values()){
			if(type.getId()  ==  id){
				return type;
			}
		}
		return UNKNOWN;
	}

	public static OrdersType getEnumByName(String name){
		for(OrdersType type : OrdersType.values()){
			// Exact, case-sensitive match; a null name matches nothing and returns UNKNOWN.
			if(type.getName() .equals(name)){
				return type;
			}
		}
		return UNKNOWN;
	}
}
