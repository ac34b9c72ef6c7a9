/*
 * Plain bean for a person's latest identity audit, with getters, setters and a debug toString that
 * prints every field. Unlike the other beans here, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public class LastPersonAuditVO {

	private String baseUserId;
	/**
	 * Three fields start with a capital letter, so their setters assign without this. They rely on
	 * the lower-case parameter names to avoid shadowing.
	 */
	private String IdCardFrontPic;
	private String IdCardBackPic;
	private String handIdCardPic;
	private String name;
	private String IdCardNumber;

	public String getBaseUserId() {
		return baseUserId;
	}

	public String getHandIdCardPic() {
		return handIdCardPic;
	}

	public String getIdCardBackPic() {
		return IdCardBackPic;
	}

	public String getIdCardFrontPic() {
		return IdCardFrontPic;
	}

	public String getIdCardNumber() {
		return IdCardNumber;
	}

	public String getName() {
		return name;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setHandIdCardPic(String handIdCardPic) {
		this.handIdCardPic = handIdCardPic;
	}

	public void setIdCardBackPic(String idCardBackPic) {
		IdCardBackPic = idCardBackPic;
	}

	public void setIdCardFrontPic(String idCardFrontPic) {
		IdCardFrontPic = idCardFrontPic;
	}

	public void setIdCardNumber(String idCardNumber) {
		IdCardNumber = idCardNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints every field, quoting the strings so that null values show as 'null'.
		return "LastPersonAuditVO{" +
				"baseUserId='" + baseUserId + '\'' +
				", IdCardFrontPic='" + IdCardFrontPic + '\'' +
				", IdCardBackPic='" + IdCardBackPic + '\'' +
				", handIdCardPic='" + handIdCardPic + '\'' +
				", name='" + name + '\'' +
				", IdCardNumber='" + IdCardNumber + '\'' +
				'}';
	}
}
