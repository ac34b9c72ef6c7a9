/*
 * Mutable result of reading an identity card. It holds name, id number, address, birth, sex,
 * nation, issuing authority and validity start and end, each a string with a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class IDCardOCRVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String idNum;

	private String address;

	private String birth;

	private String sex;

	private String nation;

	private String authority;

	/**
	 * Validity dates are plain strings, so nothing here checks that start precedes end or that
	 * either one parses as a date.
	 */
	private String validDateStart;

	private String validDateEnd;

	public String getName() {
		return name;
	}

	public String getIdNum() {
		return idNum;
	}

	public String getAddress() {
		return address;
	}

	public String getBirth() {
		return birth;
	}

	public String getSex() {
		return sex;
	}

	public String getNation() {
		return nation;
	}

	public String getAuthority() {
		return authority;
	}

	public String getValidDateStart() {
		return validDateStart;
	}

	public String getValidDateEnd() {
		return validDateEnd;
	}


	/**
	 * Setters store values as given, with no trimming or validation, so an edit replaces the
	 * recognised text exactly as passed in.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public void setValidDateStart(String validDateStart) {
		this.validDateStart = validDateStart;
	}

	public void setValidDateEnd(String validDateEnd) {
		this.validDateEnd = validDateEnd;
	}
}
