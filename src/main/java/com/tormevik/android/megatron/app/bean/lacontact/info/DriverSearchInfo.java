/*
 * Holds one driver search hit: avatar, name, mobile, cooperation status and person id, each read
 * and written through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 司机查找BEAN
 */
public class DriverSearchInfo implements Serializable
{

	private String				HDpic;													// 用户头像
	private String				MyName;												// 用户名称
	private String				Mobile;												// 用户电话
	/**
	 * A primitive int, so a record whose status was never set reads as 0.
	 */
	private int				CoopType;												// 合作状态
	/**
	 * Kept as a String, unlike the numeric person ids in other types of this package, so it is
	 * compared as text.
	 */
	private String				PersonID;												// 用户ID 即GUID

	public int getCoopType()
	{
		return CoopType;
	}

	public String getHDpic()
	{
		return HDpic;
	}

	public String getMobile()
	{
		return Mobile;
	}

	public String getMyName()
	{
		return MyName;
	}

	public String getPersonID()
	{
		return PersonID;
	}

	public void setCoopType(int coopType)
	{
		CoopType = coopType;
	}

	public void setHDpic(String hDpic)
	{
		HDpic = hDpic;
	}

	public void setMobile(String mobile)
	{
		Mobile = mobile;
	}

	public void setMyName(String myName)
	{
		MyName = myName;
	}

	public void setPersonID(String personID)
	{
		PersonID = personID;
	}

	@Override
	public String toString()
	{
		return "DriverSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic + ", Mobile=" + Mobile + ", MyName="
			+ MyName + ", PersonID=" + PersonID + "]";
	}

}
