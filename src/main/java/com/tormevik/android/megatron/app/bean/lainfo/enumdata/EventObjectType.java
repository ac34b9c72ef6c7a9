/*
 * Gives each kind of event object an integer code and a display label. Either one is resolved back
 * to a constant by scanning values() in declaration order, and both lookups return Unknown instead
 * of null on a miss.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum EventObjectType {
	
	Unknown						(0, "未知"),
	Employee					(1, "员工"),
	Driver						(2, "司机"),
	SelfCar						(3, "自有车辆"),
	FreindCar					(4, "熟车"),
	Ent							(5, "企业"),
	FriendEnt					(6, "合作企业"),
	SelfEnt						(7, "自己企业"),
	/**
	 * Codes are not contiguous: 8 is not assigned, so getEnumForId(8) checks all eleven constants
	 * and returns Unknown.
	 */
	Orders						(9, "订单"),
	OrdersArea					(10, "订单网点"),
	Car							(11, "车辆");
	
	private final int val;
	private final String sval;
	
	private EventObjectType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public static EventObjectType getEnumForId(int id){
		for(EventObjectType eventObjType:EventObjectType.values()){
			if(eventObjType.getValue()==id){
				return eventObjType;
			}
		}
		
		return Unknown;
	}
	
	public static EventObjectType getEnumForString(String name){
		for(EventObjectType eventObjType:EventObjectType.values()){
			// A null name matches nothing because equals(null) is false, so it also yields
			// Unknown.
			if(eventObjType.getStrValue().equals(name)){
				return eventObjType;
			}
		}
		
		return Unknown;
	}
	
}
