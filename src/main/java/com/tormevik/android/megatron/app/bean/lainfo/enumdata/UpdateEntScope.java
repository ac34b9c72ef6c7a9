/*
 * Scopes of an enterprise info update with codes 0 to 3. Code 0 is ERROR, whose label is the
 * English "error", while the other labels are Chinese.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * Enum标记企业信息更新范围
 * 
 */
public enum UpdateEntScope {
	ERROR(0, "error"), 
	ADD(1, "添加"), 
	UPDATE(2, "修改"), 
	DELETE(3, "删除");

	private final int val;
	private final String sval;

	UpdateEntScope(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static UpdateEntScope getEnumForId(int type) {
		for (UpdateEntScope at : UpdateEntScope.values()) {
			if (at.getValue() == type) {
				return at;
			}
		}
		// Unmatched codes also map to ERROR, so ERROR stands for both code 0 and no match.
		return ERROR;
	}

	public static UpdateEntScope getEnumForString(String type) {
		for (UpdateEntScope at : UpdateEntScope.values()) {
			if (at.getStrValue().equals(type)) {
				return at;
			}
		}
		return ERROR;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
