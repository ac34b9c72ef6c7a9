/*
 * Maps lowercase English organisation-type codes such as "carrier" and their Chinese labels to
 * constants, and tests a raw code against a chosen set of constants. Lookups are exact and
 * case-sensitive, with Unknown as fallback.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 机构类型枚举类：
 * <p/>
 * consignor：货主企业，carrier：承运商，service：服务商，<br>
 * government：政府，association：协会，logistics_park：物流园区,
 * net_freight_platform：网络货运平台 other：其他
 */
public enum EntType {

	Unknown("", "未知")
	, CONSIGNOR("consignor", "货主企业")
	, CARRIER("carrier", "承运商")
	, SERVICE("service", "服务商")
	, GOVERNMENT("government", "政府")
	, ASSOCIATION("association", "协会 ")
	, Logistics_Park("logistics_park", "物流园区")
	, NET_FREIGHT_PLATFORM("net_freight_platform", "网络货运平台")
	, OTHER("other","其他");

	private final String val;
	private final String sval;

	EntType(String val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * getEnumForId("carrier") returns CARRIER. "Carrier" or null returns Unknown, because equals
	 * is case-sensitive and false for null.
	 */
	public static EntType getEnumForId(String id) {
		EntType type = Unknown;
		EntType[] items = EntType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue().equals(id)) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * A null or unmatched label returns Unknown.
	 */
	public static EntType getEnumForString(String sval) {
		EntType type = Unknown;
		EntType[] items = EntType.values();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getStrValue().equals(sval)) {
				type = items[i];
				break;
			}
		}
		return type;
	}

	/**
	 * True when any listed constant's code equals id, so in("service", CARRIER, SERVICE) is true.
	 * A null id gives false, and so does an empty list.
	 */
	public static boolean in(String id, EntType... types) {
		boolean flag = false;
		for (EntType type : types) {
			if (type.getValue().equals(id)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public String getStrValue() {
		return sval;
	}

	public String getValue() {
		return val;
	}

}
