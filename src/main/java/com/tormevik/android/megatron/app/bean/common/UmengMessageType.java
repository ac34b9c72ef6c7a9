/*
 * Maps push message type strings to enum constants, with Unkonwn as the fallback.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * 自定义的推送类型
 */
public enum UmengMessageType {
	/**
	 * 未知推送类型
	 */
	Unkonwn("Unkonwn"),
	/**
	 * 下线了
	 */
	OffLine("OffLine"),
	/**
	 * IM消息
	 */
	UniIm("UniIm");

	private final String val;

	UmengMessageType(String val) {
		this.val = val;
	}
	
	/**
	 * Exact match on the string. A null or unmatched value, such as lowercase "offline", returns
	 * Unkonwn.
	 */
	public static UmengMessageType getEnum(String val){
		for(UmengMessageType type: values()){
			if(type.getValue().equals(val)){
				return type;
			}
		}
		return Unkonwn;
	}

	public String getValue() {
		return val;
	}
}
