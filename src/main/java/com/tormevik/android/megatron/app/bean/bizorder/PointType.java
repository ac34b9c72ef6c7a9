/*
 * Maps route point codes and names to constants; lookups by code or name fall back to UNKNOWN when
 * nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 *物流订单的点类型
 */
public enum PointType {
	//未知
	UNKNOWN(-1,"未知"),
	//起始点
	START(1,"起始点"),
	//目的点
	END(2,"目的点"),
	//途经点
	PASS(0,"途经点");

	int value;
	String strValue;

	PointType(int value, String strValue){
		this.value = value;
		this.strValue = strValue;
	}


	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getStrValue() {
		return strValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	/**
	 * Codes aren't in declaration order: 0 returns PASS, 1 START, 2 END, and 3 or any other
	 * unlisted code returns UNKNOWN.
	 */
	public static PointType getEnumForId(int value){
		for(PointType pointType : PointType.values()){
			if(pointType.getValue() == value){
				return pointType;
			}
		}
		return UNKNOWN;
	}

	public static PointType getEnumForStrValue(String strValue){
		for(PointType pointType : PointType.values()){
			if(pointType.getStrValue() .equals(strValue)){
				return pointType;
			}
		}
		return UNKNOWN;
	}
}
