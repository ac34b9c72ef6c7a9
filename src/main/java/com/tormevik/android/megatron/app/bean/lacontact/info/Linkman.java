/*
 * Groups two lists of related contacts, Drivers and EnterprisePersonals. Each setter keeps the
 * list by reference, and each getter returns that same object.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相关联系人
 *
 */
public class Linkman implements Serializable{
	/**
	 * Both lists are null until set, and toString then prints Drivers=null and
	 * EnterprisePersonals=null.
	 */
	private ArrayList<Driver> Drivers;
	private ArrayList<EnterprisePersonals> EnterprisePersonals;
	public ArrayList<Driver> getDrivers() {
		return Drivers;
	}
	public ArrayList<EnterprisePersonals> getEnterprisePersonals() {
		return EnterprisePersonals;
	}
	public void setDrivers(ArrayList<Driver> drivers) {
		Drivers = drivers;
	}
	public void setEnterprisePersonals(
			ArrayList<EnterprisePersonals> enterprisePersonals) {
		EnterprisePersonals = enterprisePersonals;
	}
	@Override
	public String toString() {
		return "Linkman [Drivers=" + Drivers + ", EnterprisePersonals="
				+ EnterprisePersonals + "]";
	}
	
}
