/*
 * Serializable read-only audit result. It holds a hand-held ID card picture, name, ID card number,
 * integer audit status, failure message, integer audit sign and an ID card expiry date string.
 * Unfilled ints read as 0 and unfilled strings as null.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class RealNameAuditVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String handIdCardPic;

	private String name;

	private String idCardNumber;

	private int personAuditStatus;

	private String failMessage;

	private int personAuditSign;

	private String idCardExpireDate;

	public String getHandIdCardPic() {
		return handIdCardPic;
	}

	public String getName() {
		return name;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public int getPersonAuditStatus() {
		return personAuditStatus;
	}

	public String getFailMessage() {
		return failMessage;
	}

	public int getPersonAuditSign() {
		return personAuditSign;
	}

	public String getIdCardExpireDate() {
		return idCardExpireDate;
	}
}
