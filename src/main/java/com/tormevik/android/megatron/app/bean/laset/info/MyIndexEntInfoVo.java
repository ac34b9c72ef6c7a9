/*
 * Serializable record of a person and an enterprise: person name, mobile, face, id and position,
 * plus enterprise name and logo and an integer show flag. Only personName and face can be changed;
 * the rest are read-only.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.util.List;

import java.io.Serializable;

public class MyIndexEntInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds more MyIndexEntInfoVo records of the same type, so entries can nest to any depth. The
	 * getter returns the stored list itself, or null if unfilled.
	 */
	private List<MyIndexEntInfoVo> entList;

	private int show;

	private String personName;

	private String personMobile;

	private String face;

	private String personID;

	private String position;

	private String entName;

	private String entLogo;

	public List<MyIndexEntInfoVo> getEntList() {
		return entList;
	}

	public int getShow() {
		return show;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonMobile() {
		return personMobile;
	}

	public String getFace() {
		return face;
	}

	public String getPersonID() {
		return personID;
	}

	public String getPosition() {
		return position;
	}

	public String getEntName() {
		return entName;
	}

	public String getEntLogo() {
		return entLogo;
	}


	public void setFace(String face) {
		this.face = face;
	}
}
