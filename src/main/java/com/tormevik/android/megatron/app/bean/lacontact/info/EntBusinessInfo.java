/*
 * Write-only record of an enterprise's name, legal person, build date, registration number and
 * registration status, all strings; the date is kept as text and never parsed.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntBusinessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private String legalPerson;

	private String buildDate;

	private String regNumber;

	private String regStatus;

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public void setRegStatus(String regStatus) {
		this.regStatus = regStatus;
	}
}
