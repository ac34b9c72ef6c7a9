/*
 * Enumerates which notices a query returns, sent or received, each with an int code and a label.
 * Lookups scan values() and return Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

/**    
 * 描述：通知查询类型
 *   
 */
public enum NoticeSearchType {

	Unknown(0,"未知"),
	Send(1,"发出的"),
	Receive(2,"收到的");
	
	private final int val;
	private final String sval;

	NoticeSearchType(int value, String strvalue) {
		val = value;
		sval = strvalue;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	/**
	 * 通过ID获取对应的枚举值
	 */
	public static NoticeSearchType getEnumForId(int type) {
		for (NoticeSearchType item : NoticeSearchType.values()) {
			if (item.getValue() == type) {
				return item;
			}
		}
		return Unknown;
	}

	/**
	 * 通过名称获取对应的枚举值
	 */
	public static NoticeSearchType getEnumForString(String type) {
		for (NoticeSearchType item : NoticeSearchType.values()) {
			// The comparison is called on the constant's own label, so a null argument returns
			// Unknown instead of throwing.
			if (item.getStrValue().equals(type)) {
				return item;
			}
		}
		return Unknown;
	}
}
