/*
 * Serializable snapshot of one user: id, avatar, mobile number, two name strings and an int
 * permission type within the enterprise. The fields have capitalized names and plain getters and
 * setters with no validation, and toString prints all six. The fixed serialVersionUID keeps the
 * serialization identifier the same when the class is recompiled.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class PersonInfo implements Serializable
{
	private static final long serialVersionUID = -5819492272349050192L;
	
	private String PersonID;//用户ID
	private String HDpic;   //用户头像
	private String Mobile;  //用户手机号
	/**
	 * The code stores and prints MyName and Name alike and gives neither any special handling.
	 */
	private String MyName;
	private String Name;
	/**
	 * A raw int with no range enforced here; it reads 0 before setChildAdminType is called.
	 */
	private int ChildAdminType; //  用户在企业里面的权限类型

	/**
	 * 获取用户在企业里面的权限类型
	 */
	public int getChildAdminType()
	{
		return ChildAdminType;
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

	public String getName()
	{
		return Name;
	}

	public String getPersonID()
	{
		return PersonID;
	}

	public void setChildAdminType(int childAdminType)
	{
		ChildAdminType = childAdminType;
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

	public void setName(String name)
	{
		Name = name;
	}

	public void setPersonID(String personID)
	{
		PersonID = personID;
	}

	@Override
	public String toString()
	{
		return "PersonInfo [PersonID=" + PersonID + ", HDpic=" + HDpic + ", Mobile=" + Mobile + ", MyName=" + MyName + ", Name=" + Name + ", ChildAdminType=" + ChildAdminType + "]";
	}
}
