/*
 * Holds one enterprise row for the enterprise contact list: identity and display fields, category,
 * the invitation state on each side, the cooperation state, a star mark and an audit status.
 * Values pass through plain setters and getters with no checks. Keeping the separate state fields
 * consistent with each other is left to whoever fills them. toString prints every field and quotes
 * the String ones.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 企业信息(企业通讯列表展示用)
 */
public class EntCoopShortInfo implements Serializable
{

	private static final long	serialVersionUID					= -6268983480030522677L;

	private String				ID;													// 主键
	private String				Code;												// 代号
	private String				Name;												// 名称
	private String				Logo;												// 头像
	private String				EntTypeDictGUID;									// 企业分类GUID
	private String				EntTypeDictName;									// 企业分类名称
	/**
	 * MyInviteState, HeInviteState, CoopType and InviteState are separate ints that default to 0.
	 * Nothing here derives one from another, so setting one leaves the others unchanged.
	 */
	private int             MyInviteState;									        //本人的邀请状态
	private int             HeInviteState;									        //对方的邀请状态
	private int				CoopType;											//双方合作状态
	private int				InviteState;
	/**
	 * Read through isIsStarMark(), whose doubled prefix comes from the field name; it is false
	 * until set.
	 */
	private boolean			IsStarMark;
	private String				Profile;
	private int				EntAuditStatus;

	public String getCode()
	{
		return Code;
	}

	public int getCoopType()
	{
		return CoopType;
	}

	public int getEntAuditStatus()
	{
		return EntAuditStatus;
	}

	public String getEntTypeDictGUID()
	{
		return EntTypeDictGUID;
	}

	public String getEntTypeDictName()
	{
		return EntTypeDictName;
	}

	public int getHeInviteState()
	{
		return HeInviteState;
	}

	public String getID()
	{
		return ID;
	}

	public int getInviteState()
	{
		return InviteState;
	}

	public String getLogo()
	{
		return Logo;
	}

	public int getMyInviteState()
	{
		return MyInviteState;
	}

	public String getName()
	{
		return Name;
	}

	public String getProfile()
	{
		return Profile;
	}

	public boolean isIsStarMark()
	{
		return IsStarMark;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public void setCoopType(int coopType)
	{
		CoopType = coopType;
	}

	public void setEntAuditStatus(int entAuditStatus)
	{
		EntAuditStatus = entAuditStatus;
	}

	public void setEntTypeDictGUID(String entTypeDictGUID)
	{
		EntTypeDictGUID = entTypeDictGUID;
	}

	public void setEntTypeDictName(String entTypeDictName)
	{
		EntTypeDictName = entTypeDictName;
	}

	public void setHeInviteState(int heInviteState)
	{
		HeInviteState = heInviteState;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public void setInviteState(int inviteState)
	{
		InviteState = inviteState;
	}

	public void setIsStarMark(boolean isStarMark)
	{
		IsStarMark = isStarMark;
	}

	public void setLogo(String logo)
	{
		Logo = logo;
	}

	public void setMyInviteState(int myInviteState)
	{
		MyInviteState = myInviteState;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setProfile(String profile)
	{
		Profile = profile;
	}

	@Override
	public String toString()
	{
		// String fields are wrapped in single quotes, and a null one prints as 'null', so
		// Name='null' can mean either an unset name or the literal text. Int fields print bare,
		// for example CoopType=0.
		return "EntCoopShortInfo{" +
				"Code='" + Code + '\'' +
				", CoopType=" + CoopType +
				", EntAuditStatus=" + EntAuditStatus +
				", EntTypeDictGUID='" + EntTypeDictGUID + '\'' +
				", EntTypeDictName='" + EntTypeDictName + '\'' +
				", HeInviteState=" + HeInviteState +
				", InviteState=" + InviteState +
				", ID='" + ID + '\'' +
				", IsStarMark=" + IsStarMark +
				", Logo='" + Logo + '\'' +
				", MyInviteState=" + MyInviteState +
				", Name='" + Name + '\'' +
				", Profile='" + Profile + '\'' +
				'}';
	}
}
