/*
 * Serializable group of three check flags: vehicles of a cooperating unit, cooperating drivers,
 * and own vehicles with own drivers. All three start false, and the setters only store the
 * boolean. The getters follow an isIsX pattern, so bean-style tools see properties named
 * isCheckCoopEnt, isCheckCoopDriver and isCheckSelfDriver.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class SetEntInfo implements Serializable
{
	
	private static final long serialVersionUID = -5819492272349050192L;
	
	private boolean IsCheckCoopEnt; //合作单位本单位车辆
	private boolean IsCheckCoopDriver;//合作单位合作司机
	private boolean IsCheckSelfDriver;  //自有车辆自有司机

	public boolean isIsCheckCoopDriver()
	{
		return IsCheckCoopDriver;
	}
	
	public boolean isIsCheckCoopEnt()
	{
		return IsCheckCoopEnt;
	}
	
	public boolean isIsCheckSelfDriver()
	{
		return IsCheckSelfDriver;
	}

	public void setIsCheckCoopDriver(boolean isCheckCoopDriver)
	{
		IsCheckCoopDriver = isCheckCoopDriver;
	}

	public void setIsCheckCoopEnt(boolean isCheckCoopEnt)
	{
		IsCheckCoopEnt = isCheckCoopEnt;
	}

	public void setIsCheckSelfDriver(boolean isCheckSelfDriver)
	{
		IsCheckSelfDriver = isCheckSelfDriver;
	}
	
	@Override
	public String toString()
	{
		return "SetPerInfo [IsCheckCoopDriver=" + IsCheckCoopDriver + ", IsCheckCoopEnt=" + IsCheckCoopEnt
				+ ", IsCheckSelfDriver=" + IsCheckSelfDriver + "]";
	}
}
