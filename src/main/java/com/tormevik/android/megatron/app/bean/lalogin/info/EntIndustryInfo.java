/*
 * Serializable holder for one industry dictionary entry: a code, a display name and a list of
 * CreatorPositionInfo items tied to that entry. EntTypeV2VO carries a list of these entries.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;
import java.util.List;

public class EntIndustryInfo implements Serializable {

	private String tradeDictCode;
	private String tradeDictName;
	/**
	 * The list reference is stored and returned as given, so it may be null, and callers share the
	 * same list.
	 */
	private List<CreatorPositionInfo> tradeDictPosition;
	
	public String getTradeDictCode() {
		return tradeDictCode;
	}
	public String getTradeDictName() {
		return tradeDictName;
	}
	public List<CreatorPositionInfo> getTradeDictPosition() {
		return tradeDictPosition;
	}
	public void setTradeDictCode(String tradeDictCode) {
		this.tradeDictCode = tradeDictCode;
	}
	public void setTradeDictName(String tradeDictName) {
		this.tradeDictName = tradeDictName;
	}
	public void setTradeDictPosition(List<CreatorPositionInfo> tradeDictPosition) {
		this.tradeDictPosition = tradeDictPosition;
	}
}
