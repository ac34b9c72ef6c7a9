/*
 * Pairs one EntID and Name with a list of EnterprisePersonals. The setter and getter pass the same
 * list object, and a fixed serialVersionUID keeps the serialized form stable.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相似企业 、如果是 相似员工代表当前企业的员工
 *
 */
public class LikeEnterprisePersonal implements Serializable{
	private static final long serialVersionUID = -8917453949221099450L;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show up here. It
	 * stays null until set.
	 */
	private ArrayList<EnterprisePersonals> EnterprisePersonal;
	private long EntID;
	private String Name;
	public ArrayList<EnterprisePersonals> getEnterprisePersonal() {
		return EnterprisePersonal;
	}
	public long getEntID() {
		return EntID;
	}
	public String getName() {
		return Name;
	}
	public void setEntID(long entID) {
		EntID = entID;
	}
	public void setEnterprisePersonal(
			ArrayList<EnterprisePersonals> enterprisePersonal) {
		EnterprisePersonal = enterprisePersonal;
	}
	public void setName(String name) {
		Name = name;
	}
	
	@Override
	public String toString() {
		// ArrayList.toString renders each element through its own toString, inside square
		// brackets.
		return "LikeEnterprisePersonal [EnterprisePersonal="
				+ EnterprisePersonal + ", EntID=" + EntID + ", Name=" + Name
				+ "]";
	}
}
