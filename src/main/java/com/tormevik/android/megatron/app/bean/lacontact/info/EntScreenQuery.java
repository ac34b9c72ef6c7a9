/*
 * Holds two optional filters for screening enterprises, a region code and an enterprise-type id;
 * both are Strings that stay null until set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntScreenQuery implements Serializable
{

	/**
	 * Held as a String, so a code keeps any leading zeros.
	 */
	private String regionCode;    //企业区域编号
	private String entTypeDictGUID; //企业类型ID
	public String getEntTypeDictGUID()
	{
		return entTypeDictGUID;
	}
	public String getRegionCode()
	{
		return regionCode;
	}
	public void setEntTypeDictGUID(String entTypeDictGUID)
	{
		this.entTypeDictGUID = entTypeDictGUID;
	}
	public void setRegionCode(String regionCode)
	{
		this.regionCode = regionCode;
	}
	@Override
	public String toString()
	{
		return "EntScreenQuery{" +
				"regionCode='" + regionCode + '\'' +
				", entTypeDictGUID='" + entTypeDictGUID + '\'' +
				'}';
	}
}
