/*
 * Holds one address-book entry as plain mutable state: text fields for name, nickname, pinyin,
 * phone, plate number and logo, plus two flags. Each field is read and written through its own
 * getter and setter, with no checks. It is Serializable with no declared serialVersionUID, so Java
 * derives one from the class shape, and any field change alters it.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class AddressList implements Serializable
{

	private	String pinyin;
	private String plateNumber;
	private String phoneNumber;
	/**
	 * Read through isAdd() and changed through setAdd(); it is false until set.
	 */
	private boolean isAdd;
	private String niChen;
	private boolean isReg;
	private String logo;
	private String name;
	
	public String getLogo()
	{
		return logo;
	}
	public String getName()
	{
		return name;
	}
	public String getNiChen()
	{
		return niChen;
	}
	public String getPhoneNumber()
	{
		return phoneNumber;
	}
	public String getPinyin()
	{
		return pinyin;
	}
	public String getPlateNumber()
	{
		return plateNumber;
	}
	public boolean isAdd()
	{
		return isAdd;
	}
	public boolean isReg()
	{
		return isReg;
	}
	public void setAdd(boolean isAdd)
	{
		this.isAdd = isAdd;
	}
	public void setLogo(String logo)
	{
		this.logo = logo;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setNiChen(String niChen)
	{
		this.niChen = niChen;
	}
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}
	public void setPlateNumber(String plateNumber)
	{
		this.plateNumber = plateNumber;
	}
	public void setReg(boolean isReg)
	{
		this.isReg = isReg;
	}
}
