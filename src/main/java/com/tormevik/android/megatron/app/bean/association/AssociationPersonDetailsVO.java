/*
 * Read-only serializable view of one person's full details. It holds identity and contact strings,
 * ID card picture references, a nested driving licence object, extra title/value rows, joined
 * entries and resignation records. There are getters but no setters, so values arrive only through
 * code that writes fields directly, such as Java deserialization.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

import java.io.Serializable;

public class AssociationPersonDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String relationId;

	private String icon;

	private String name;

	private String phone;

	private String idCard;

	private String positionName;

	/**
	 * coopType and sex are primitive ints, so a missing value reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int coopType;

	private int sex;

	/**
	 * Age and driving years are kept as strings, so they are passed through exactly as received,
	 * without numeric parsing.
	 */
	private String age;

	private String driverAge;

	private String carTypeName;

	private String idCardFrontPic;

	private String idCardBackPic;

	/**
	 * The list getters return the stored list itself rather than a copy, so changes through them
	 * show up here. Any of these lists may be null when absent.
	 */
	private List<ExtraInfoVO> extraInfo;

	private PersonDrivingLicenseVO licenseInfo;

	private List<AssociationJoinEntVO> joinList;

	private List<AssociationPersonResignListVO> resignList;

	/**
	 * Codes sit beside their display names, positionCode with positionName and carTypeCode with
	 * carTypeName, so code can match on the code while showing the name.
	 */
	private String positionCode;

	private String carTypeCode;

	public String getPersonId() {
		return personId;
	}

	public String getRelationId() {
		return relationId;
	}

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

	public String getPositionName() {
		return positionName;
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

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getIdCardFrontPic() {
		return idCardFrontPic;
	}

	public String getIdCardBackPic() {
		return idCardBackPic;
	}

	public List<ExtraInfoVO> getExtraInfo() {
		return extraInfo;
	}

	public PersonDrivingLicenseVO getLicenseInfo() {
		return licenseInfo;
	}

	public List<AssociationJoinEntVO> getJoinList() {
		return joinList;
	}

	public List<AssociationPersonResignListVO> getResignList() {
		return resignList;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}
}
