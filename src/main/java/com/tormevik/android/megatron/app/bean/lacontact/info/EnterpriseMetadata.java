/*
 * Holds the general record of one enterprise: id, code, name, logo file id, category id and type,
 * region, contact, address, profile, star mark and points. Every field is read and written through
 * a plain getter and setter with no checks. toString prints all of them in alphabetical order. The
 * numeric fields are primitives, so an unset record reads ID=0, EntType=0, RegionCode=0, Star=0
 * and Integral=0 rather than null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 企业常规信息
 */
public class EnterpriseMetadata implements Serializable
{

	/**
	 * Pinned so that Java serialization keeps reading earlier streams of this class after
	 * compatible changes.
	 */
	private static final long	serialVersionUID	= -5774937659596477227L;

	private long				ID;												// 主键
	private String				Code;											// 代号
	private String				Name;											// 名称
	private String				LogoFileGUID;									// 头像FID
	private String				DictGUID;										// 分类字典GUID
	private int				EntType;										// 企业分类(货主、物流企业、司机行会)
	/**
	 * Stored as an int, so a region code written with leading zeros loses them; the digits 0101
	 * are held as 101. EntScreenQuery keeps its region code as a String.
	 */
	private int				RegionCode;										// 区域代号
	private String				Contact;										// 联系人
	private String				Address;										// 地址
	private String				Profile;										// 简介
	/**
	 * Star is an int, not a boolean, so any value can be stored; it is 0 until set.
	 */
	private int				Star;											// 星标
	private int				Integral;										// 积分

	public String getAddress()
	{
		return Address;
	}

	public String getCode()
	{
		return Code;
	}

	public String getContact()
	{
		return Contact;
	}

	public String getDictGUID()
	{
		return DictGUID;
	}

	public int getEntType()
	{
		return EntType;
	}

	public long getID()
	{
		return ID;
	}

	public int getIntegral()
	{
		return Integral;
	}

	public String getLogoFileGUID()
	{
		return LogoFileGUID;
	}

	public String getName()
	{
		return Name;
	}

	public String getProfile()
	{
		return Profile;
	}

	public int getRegionCode()
	{
		return RegionCode;
	}

	public int getStar()
	{
		return Star;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public void setContact(String contact)
	{
		Contact = contact;
	}

	public void setDictGUID(String dictGUID)
	{
		DictGUID = dictGUID;
	}

	public void setEntType(int entType)
	{
		EntType = entType;
	}

	public void setID(long iD)
	{
		ID = iD;
	}

	public void setIntegral(int integral)
	{
		Integral = integral;
	}

	public void setLogoFileGUID(String logoFileGUID)
	{
		LogoFileGUID = logoFileGUID;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setProfile(String profile)
	{
		Profile = profile;
	}

	public void setRegionCode(int regionCode)
	{
		RegionCode = regionCode;
	}

	public void setStar(int star)
	{
		Star = star;
	}

	@Override
	public String toString()
	{
		return "EnterpriseMetadata [Address=" + Address + ", Code=" + Code + ", Contact=" + Contact + ", DictGUID="
			+ DictGUID + ", EntType=" + EntType + ", ID=" + ID + ", Integral=" + Integral + ", LogoFileGUID="
			+ LogoFileGUID + ", Name=" + Name + ", Profile=" + Profile + ", RegionCode=" + RegionCode + ", Star="
			+ Star + "]";
	}

}
