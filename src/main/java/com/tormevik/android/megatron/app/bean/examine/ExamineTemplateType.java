/*
 * Enumerates approval template categories, each with a code string and a Chinese display name, and
 * resolves either one back to a constant by scanning values() in declaration order. Both lookups
 * return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.examine;

public enum ExamineTemplateType {

	/**
	 * 未知、
	 */
	UNKNOWN("UNKNOWN", "未知"),
	/**
	 * *假勤管理
	 */
	JQGL("JQGL", "假勤管理"),
	/**
	 *人事管理 *
	 */
	RSGL("RSGL", "人事管理"),
	/**
	 *财务管理*
	 */
	CWGL("CWGL", "财务管理"),
	/**
	 * 业务管理*
	 */
	YWGL("YWGL", "业务管理"),
	/**
	 *行政管理 *
	 */
	XZGL("XZGL", "行政管理"),
	/**
	 * 法务管理*
	 */
	FWGL("FWGL", "法务管理"),
	/**
	 *安全复工 *
	 */
	AQFG("AQFG", "安全复工"),
	/**
	 * *车务管理
	 */
	CWSP("CWSP", "车务管理"),
	/**
	 * 其他*
	 */
	QT("QT", "其他"),;

	private final String val;
	private final String sval;

	ExamineTemplateType(String value, String strValue) {
		val = value;
		sval = strValue;
	}

	/**
	 * 获取对应枚举
	 *
	 * @param type
	 * @return
	 */
	public static ExamineTemplateType getEnumForId(String type) {
		ExamineTemplateType[] enums = ExamineTemplateType.values();
		for (ExamineTemplateType e : enums) {
			// Exact, case-sensitive match on the code: "RSGL" gives RSGL, while "rsgl" or null
			// gives UNKNOWN.
			if (e.getValue().equals(type)) {
				return e;
			}
		}
		return UNKNOWN;
	}

	/**
	 * 根据字符获取状态
	 *
	 * @param type
	 * @return
	 */
	public static ExamineTemplateType getEnumForString(String type) {
		ExamineTemplateType[] enums = values();
		for (ExamineTemplateType e : enums) {
			// Matches on the display name; all labels differ, so any hit identifies exactly one
			// constant.
			if (e.getStrValue().equals(type)) {
				return e;
			}
		}
		return UNKNOWN;
	}

	public String getStrValue() {
		return sval;
	}

	public String getValue() {
		return val;
	}
}
