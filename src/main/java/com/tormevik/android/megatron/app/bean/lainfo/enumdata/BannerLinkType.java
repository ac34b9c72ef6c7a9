/*
 * Codes for how a banner links, spaced by hundreds (0, 100, 200), each with a label. Lookup by
 * code or label returns the matching constant or Unknown.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

public enum BannerLinkType {
	Unknown(0, "未知"),
	DEFAULT(100, "默认"),
	URL(200, "URL");

	private final int val;
	private final String sval;

	private BannerLinkType(int action, String sval) {
		this.val = action;
		this.sval = sval;
	}

	public static BannerLinkType getEnumForId(int type) {
		for (BannerLinkType state : BannerLinkType.values()) {
			if (state.getValue() == type) {
				return state;
			}
		}
		return Unknown;
	}

	/**
	 * The URL constant's label is "URL", so "URL" returns URL. The match is case-sensitive, so
	 * "url" gives Unknown.
	 */
	public static BannerLinkType getEnumForString(String type) {
		for (BannerLinkType state : BannerLinkType.values()) {
			if (state.getStrValue().equals(type)) {
				return state;
			}
		}
		return Unknown;
	}

	public String getStrValue() {
		return sval;
	}

	public int getValue() {
		return val;
	}
}
