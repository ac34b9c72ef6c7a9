/*
 * Groups two lists that travel together: industry dictionary entries as EntIndustryInfo and
 * positions as CreatorPositionInfo. Both list references are stored and returned as given, so
 * either may be null.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.util.List;

public class EntTypeV2VO {

	private List<EntIndustryInfo> tradeDict;
	private List<CreatorPositionInfo> position;
	
	public List<CreatorPositionInfo> getPosition() {
		return position;
	}

	public List<EntIndustryInfo> getTradeDict() {
		return tradeDict;
	}

	public void setPosition(List<CreatorPositionInfo> position) {
		this.position = position;
	}

	public void setTradeDict(List<EntIndustryInfo> tradeDict) {
		this.tradeDict = tradeDict;
	}
	
}
