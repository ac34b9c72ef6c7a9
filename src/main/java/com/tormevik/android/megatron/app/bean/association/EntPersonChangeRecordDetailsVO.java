/*
 * Read-only details for one person's change record: identity, contact, ID card pictures, licence,
 * joined entries and move history. There are no setters, so fields are filled by direct writes.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

import java.io.Serializable;

public class EntPersonChangeRecordDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;

	private String name;

	private String phone;

	private String idCard;

	/**
	 * coopType and sex are primitive, so an absent value reads as 0.
	 */
	private int coopType;

	private int sex;

	/**
	 * Ages are strings, shown as received.
	 */
	private String age;

	private String driverAge;

	private String idCardFrontPic;

	private String idCardBackPic;

	private PersonDrivingLicenseVO licenseInfo;

	/**
	 * Both lists are returned as stored, without a copy, and may be null when absent.
	 */
	private List<AssociationJoinEntVO> joinList;

	private List<EntPersonMoveListVO> moveList;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getIdCard() {
		return idCard;
	}

	public int getCoopType() {
		return coopType;
	}

	public int getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getDriverAge() {
		return driverAge;
	}

	public String getIdCardFrontPic() {
		return idCardFrontPic;
	}

	public String getIdCardBackPic() {
		return idCardBackPic;
	}

	public PersonDrivingLicenseVO getLicenseInfo() {
		return licenseInfo;
	}

	public List<AssociationJoinEntVO> getJoinList() {
		return joinList;
	}

	public List<EntPersonMoveListVO> getMoveList() {
		return moveList;
	}
}
