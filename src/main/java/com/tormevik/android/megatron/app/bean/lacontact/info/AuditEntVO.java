/*
 * Carries the id, name and registration number of an enterprise under audit through plain getters
 * and setters; unlike several neighbouring VOs it is not Serializable.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 审核的企业信息VO
 */
public class AuditEntVO {

	private String entId;
	
	private String entName;
	
	private String regNumber;

	public String getEntId() {
		return entId;
	}

	public String getEntName() {
		return entName;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
	
}
