/*
 * Holds one advert banner's link address, picture address, colour and type as a plain mutable
 * bean; each getter returns its field as last set, or null or 0 if never set.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public class AdvertDetailsVO
{

	private String linkUrl;
	private String picUrl;
	private String bannerColour;
	/**
	 * Stays 0 until set, which equals neither BannerType.TYPE_IMAGE (1) nor BannerType.TYPE_COLOR
	 * (2).
	 */
	private int bannerType;

	public String getBannerColour()
		{
		return bannerColour;
		}

	public int getBannerType()
		{
		return bannerType;
		}

	public String getLinkUrl()
	{
		return linkUrl;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public void setBannerColour(String bannerColour)
		{
		this.bannerColour = bannerColour;
		}

	public void setBannerType(int bannerType)
		{
		this.bannerType = bannerType;
		}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}
}
