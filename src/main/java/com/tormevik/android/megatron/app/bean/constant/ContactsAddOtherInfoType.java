/*
 * Maps integer codes and Chinese display labels to kinds of extra contact information, and looks
 * up a constant by either key.
 */
package com.tormevik.android.megatron.app.bean.constant;

/**
 * 通讯录添加其他信息类型
 */
public enum ContactsAddOtherInfoType {
    UNKNOWN(0, "未知"),
    MOBILE(1, "电话"),
    NAME(2, "名称"),
    POSITION(3, "岗位"),
    ADDRESS(4, "地址"),
    WX(5, "微信"),
    QQ(6, "QQ"),
    FAX(7, "传真"),
    EMAIL(8, "邮箱"),
    REMARK(9, "备注"),
    OTHER(10, "其他");

	private int val;
	private String sval;

	public int getValue() {
		return this.val;
	}

	public String getStrValue() {
		return this.sval;
	}

	// enum constructor - cannot be public or protected  
	private ContactsAddOtherInfoType(int Value, String sValue) {
		this.val = Value;
		this.sval = sValue;
	}

	/**
	 * Walks values() in declaration order and returns the first constant whose code equals id; an
	 * unmatched id such as 11 or -1 yields UNKNOWN, not null.
	 */
	public static ContactsAddOtherInfoType getEnumForId(int id) {
		for (ContactsAddOtherInfoType rt : ContactsAddOtherInfoType.values())
			if (rt.getValue() == id) return rt;
		return UNKNOWN;
	}

	/**
	 * Calls equals on each stored label, so a null argument matches nothing and also returns
	 * UNKNOWN.
	 */
	public static ContactsAddOtherInfoType getEnumForString(String sValue) {
		for (ContactsAddOtherInfoType rt : ContactsAddOtherInfoType.values())
			if (rt.getStrValue().equals(sValue)) return rt;
		return UNKNOWN;
	}

}
