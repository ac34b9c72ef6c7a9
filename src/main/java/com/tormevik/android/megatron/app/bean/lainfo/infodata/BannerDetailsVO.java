package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.util.List;

import java.io.Serializable;

/**
 * Read-only banner description with an int link type and banner type, link content, a colour
 * string and a list of AdvertDetailsVO entries.
 */
public class BannerDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int linkType;

	private String linkContent;

	private int bannerType;

	private String bannerColour;

	/**
	 * The getter returns the stored list itself, which is null when absent.
	 */
	private List<AdvertDetailsVO> advertList;

	public int getLinkType() {
		return linkType;
	}

	public String getLinkContent() {
		return linkContent;
	}

	public int getBannerType() {
		return bannerType;
	}

	public String getBannerColour() {
		return bannerColour;
	}

	public List<AdvertDetailsVO> getAdvertList() {
		return advertList;
	}
}
