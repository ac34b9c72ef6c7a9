/*
 * Holds one address-book contact (id, avatar, name, phone and instant-messaging id) with plain
 * accessors and a toString that prints every field.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 通讯录联系人信息实体
 */
public class ContactInfo implements Serializable
{

	/**
	 * Fixed so that Java serialization keeps accepting earlier streams after compatible changes;
	 * change it only when old serialized forms must be rejected.
	 */
	private static final long	serialVersionUID	= 5508380167429650611L;

	private long				ID;					// 主键
	private String				Logo;				// 头像
	private String				Name;				// 名称
	private String				Phone;				// 手机号
	private String				ImGuid;				// 即时通讯标识

	public long getID()
	{
		return ID;
	}

	public String getImGuid()
	{
		return ImGuid;
	}

	public String getLogo()
	{
		return Logo;
	}

	public String getName()
	{
		return Name;
	}

	public String getPhone()
	{
		return Phone;
	}

	public void setID(long iD)
	{
		ID = iD;
	}

	public void setImGuid(String imGuid)
	{
		ImGuid = imGuid;
	}

	public void setLogo(String logo)
	{
		Logo = logo;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setPhone(String phone)
	{
		Phone = phone;
	}

	@Override
	public String toString()
	{
		return "ContactInfo [ID=" + ID + ", Logo=" + Logo + ", Name=" + Name + ", Phone=" + Phone + ", ImGuid=" + ImGuid
			+ "]";
	}

}
