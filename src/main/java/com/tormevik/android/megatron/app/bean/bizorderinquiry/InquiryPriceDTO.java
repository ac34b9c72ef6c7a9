/*
 * Request body for a price inquiry, built by calling setters. Every field is private and only guid
 * has a getter, so the rest leave the object only through Java serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import java.io.Serializable;
import java.util.List;

public class InquiryPriceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contacts;

	private String phone;

	/**
	 * Primitive int fields like this one read 0 if their setter is never called, so an unset value
	 * cannot be told apart from an explicit 0.
	 */
	private int prescription;

	private int quotedPriceType;

	private String relationOrderGuid;

	private int relationOrderType;

	private String guid;

	/**
	 * Typed as List<Object>, so any kind of item can be put in and nothing here checks what the
	 * items are.
	 */
	private List<Object> list;

	private int source;

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPrescription(int prescription) {
		this.prescription = prescription;
	}

	public void setQuotedPriceType(int quotedPriceType) {
		this.quotedPriceType = quotedPriceType;
	}

	public void setRelationOrderGuid(String relationOrderGuid) {
		this.relationOrderGuid = relationOrderGuid;
	}

	public void setRelationOrderType(int relationOrderType) {
		this.relationOrderType = relationOrderType;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public void setSource(int source) {
		this.source = source;
	}

	private String baseEntId;

	public void setBaseEntId(String baseEntId) {
		this.baseEntId = baseEntId;
	}

	private String entName;

	public void setEntName(String entName) {
		this.entName = entName;
	}
}
