/*
 * Pairs an employee count with a list of EntOrganizeVo entries, both read and written through
 * plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.util.List;

public class EntOrganizeResultVo {
	/**
	 * 企业内员工数量（不代表下级企业员工数的总和）
	 */
	private long perNum;
	
	private List<EntOrganizeVo> orgList;

	public List<EntOrganizeVo> getOrgList() {
		return orgList;
	}

	public long getPerNum() {
		return perNum;
	}

	public void setOrgList(List<EntOrganizeVo> orgList) {
		this.orgList = orgList;
	}

	public void setPerNum(long perNum) {
		this.perNum = perNum;
	}

	/**
	 * An unset object prints perNum=0, orgList=null; a set list prints through the list's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "EntOrganizeResultVo{" +
				"perNum=" + perNum +
				", orgList=" + orgList +
				'}';
	}
}
