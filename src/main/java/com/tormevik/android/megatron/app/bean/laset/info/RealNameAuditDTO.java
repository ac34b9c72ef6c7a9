/*
 * Serializable write-only payload for a real-name audit. It holds a base user id, exception
 * reason, name, ID card number, integer sex, ID card effective and expiry dates, three ID card
 * picture strings, birth day, nation and issuing authority. Every field has only a setter, so
 * nothing in this class reads them back.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class RealNameAuditDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseUserId;

	private String exceptionReason;

	private String name;

	private String idCardNumber;

	/**
	 * sex is an int here, while SexType uses String ids such as "1", so the two forms do not match
	 * directly.
	 */
	private int sex;

	/**
	 * The dates are unparsed Strings; nothing here checks that the effective date comes before the
	 * expiry date.
	 */
	private String idCardExpireDate;

	private String idCardEffectiveDate;

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setIdCardExpireDate(String idCardExpireDate) {
		this.idCardExpireDate = idCardExpireDate;
	}

	public void setIdCardEffectiveDate(String idCardEffectiveDate) {
		this.idCardEffectiveDate = idCardEffectiveDate;
	}

	private String idCardFrontPic;

	private String idCardBackPic;

	private String handIdCardPic;

	public void setIdCardFrontPic(String idCardFrontPic) {
		this.idCardFrontPic = idCardFrontPic;
	}

	public void setIdCardBackPic(String idCardBackPic) {
		this.idCardBackPic = idCardBackPic;
	}

	public void setHandIdCardPic(String handIdCardPic) {
		this.handIdCardPic = handIdCardPic;
	}

	private String birthDay;

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	private String nation;

	public void setNation(String nation) {
		this.nation = nation;
	}

	private String issuingAuthority;

	public void setIssuingAuthority(String issuingAuthority) {
		this.issuingAuthority = issuingAuthority;
	}
}
