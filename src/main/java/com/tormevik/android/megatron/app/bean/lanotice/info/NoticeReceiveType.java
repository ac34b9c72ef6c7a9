/*
 * Serializable selection of a whole partner type in the notice receiver picker, pairing a CoopType
 * with its counts of contracted employees and drivers. NoticeReceiverSelectedEvent carries it when
 * a type, rather than an org or a person, is picked.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;

import java.io.Serializable;

/**
 * 类描述：通知接收人选择器-选中的人员
 *   
 */
public class NoticeReceiveType implements Serializable {

	/**
	 * Holds the CoopType object, unlike NoticeReceiver and NoticeReceiverOrg, which keep coopType
	 * as an int.
	 */
	private CoopType coopType;
	
    private int employeeNum; //签约员工数量
    
    private int driverNum; //签约司机数量

	public CoopType getCoopType() {
		return coopType;
	}

	public int getDriverNum() {
		return driverNum;
	}

	public int getEmployeeNum() {
		return employeeNum;
	}

	public void setCoopType(CoopType coopType) {
		this.coopType = coopType;
	}

	public void setDriverNum(int driverNum) {
		this.driverNum = driverNum;
	}

	public void setEmployeeNum(int employeeNum) {
		this.employeeNum = employeeNum;
	}

	@Override
	public String toString() {
		return "NoticeReceiveType{" +
				"coopType=" + coopType +
				", employeeNum=" + employeeNum +
				", driverNum=" + driverNum +
				'}';
	}
}
