/*
 * Describes one announcement button: two colours, a link address or script, and an int operate
 * type. AnnouncementDetailsVO.getButtonList builds lists of these from JSON with Gson, which fills
 * the fields by matching field names.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public class AnnouncementButtonVO
{

	private String buttonColour;
	private String linkScript;
	private String linkUrl;
	/**
	 * Gson leaves this at 0 when the JSON omits it, a value neither AnnouncementOperateType
	 * constant (1 or 2) holds.
	 */
	private int operateType;
	private String styleColour;


	public String getButtonColour()
	{
		return buttonColour;
	}


	public String getLinkScript()
	{
		return linkScript;
	}

	public String getLinkUrl()
	{
		return linkUrl;
	}


	public int getOperateType()
	{
		return operateType;
	}

	public String getStyleColour()
	{
		return styleColour;
	}
	public void setButtonColour(String buttonColour)
	{
		this.buttonColour = buttonColour;
	}

	public void setLinkScript(String linkScript)
	{
		this.linkScript = linkScript;
	}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public void setOperateType(int operateType)
	{
		this.operateType = operateType;
	}

	public void setStyleColour(String styleColour)
	{
		this.styleColour = styleColour;
	}
}
