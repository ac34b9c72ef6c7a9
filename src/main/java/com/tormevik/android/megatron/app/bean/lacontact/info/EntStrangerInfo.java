/*
 * Holds one stranger found by a search, who may be a person or an enterprise. It carries ids,
 * name, nickname, avatar and mobile; the enterprise address, code and profile; the verification
 * message; the application state and its record id; and an enterprise audit status. Everything
 * passes through plain accessors with no checks, and toString lists all fields in alphabetical
 * order.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 查找陌生人使用的实体
 */
public class EntStrangerInfo implements Serializable
{

	private static final long	serialVersionUID	= 4663096670047692480L;

	/**
	 * A boxed Long, unlike the other numeric fields, so it can be null. getPersonID then returns
	 * null, and unboxing that into a long throws NullPointerException.
	 */
	private Long				PersonID;					// 人用户的账号ID
	private String				Name;						// 陌生人名称
	private String				Address;					// 企业地址
	private String				Code;						// 企业代码
	private String				HDpic;						// 头像
	private String				Mobile;						// 用户手机
	private String				NiChen;						// 陌生人昵称
	private String				Profile;					// 企业简介
	private String				Message;					// 验证信息
	/**
	 * Read through isIsEnt(); it is false until set, so a fresh object counts as a person, not an
	 * enterprise.
	 */
	private boolean				IsEnt;						// 是不是企业
	/**
	 * Start and EntAuditStatus are ints that default to 0; this class has no mapping from them to
	 * named states.
	 */
	private int					Start;						// 申请状态
	private String				NewFriendGUID;				// 申请表GUID
	private int					EntAuditStatus;             //企业认证状态

    public String getNewFriendGUID()
    {
        return NewFriendGUID;
    }

    public void setNewFriendGUID(String newFriendGUID)
    {
        NewFriendGUID = newFriendGUID;
    }

	public int getEntAuditStatus()
	{
		return EntAuditStatus;
	}

	public void setEntAuditStatus(int entAuditStatus)
	{
		EntAuditStatus = entAuditStatus;
	}

	public String getAddress()
	{
		return Address;
	}

	public String getCode()
	{
		return Code;
	}

    public String getHDpic()
	{
		return HDpic;
	}

	public String getMessage()
	{
		return Message;
	}

	public String getMobile()
	{
		return Mobile;
	}

	public String getName()
	{
		return Name;
	}

	public String getNiChen()
	{
		return NiChen;
	}

	public Long getPersonID()
	{
		return PersonID;
	}

	public String getProfile()
	{
		return Profile;
	}

	public int getStart()
	{
		return Start;
	}

	public boolean isIsEnt()
	{
		return IsEnt;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public void setHDpic(String hDpic)
	{
		HDpic = hDpic;
	}

	public void setIsEnt(boolean isEnt)
	{
		IsEnt = isEnt;
	}

	public void setMessage(String message)
	{
		Message = message;
	}

	public void setMobile(String mobile)
	{
		Mobile = mobile;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setNiChen(String niChen)
	{
		NiChen = niChen;
	}

	public void setPersonID(Long personID)
	{
		PersonID = personID;
	}

	public void setProfile(String profile)
	{
		Profile = profile;
	}

	public void setStart(int start)
	{
		Start = start;
	}

	@Override
	public String toString()
	{
		// Here PersonID prints as null when unset, while the int fields print 0.
		return "EntStrangerInfo [Address=" + Address + ", Code=" + Code + ", EntAuditStatus=" + EntAuditStatus
			+ ", HDpic=" + HDpic + ", IsEnt=" + IsEnt + ", Message=" + Message + ", Mobile=" + Mobile + ", Name="
			+ Name + ", NewFriendGUID=" + NewFriendGUID + ", NiChen=" + NiChen + ", PersonID=" + PersonID
			+ ", Profile=" + Profile + ", Start=" + Start + "]";
	}

}
