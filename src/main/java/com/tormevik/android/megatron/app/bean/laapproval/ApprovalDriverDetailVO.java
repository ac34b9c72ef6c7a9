/*
 * Holds a driver approval record: person name, mobile, photo, supply info, status, info and guid,
 * plus nested identity-card and driving-licence beans. It has the same shape as
 * ApprovalCarDetailVO but no vehicle part, and its licence bean adds driverLicensePic. All members
 * are getter-only.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

import java.io.Serializable;

public class ApprovalDriverDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ApprovalDriverDetailVO.IdentityCardBean identityCard;

	private ApprovalDriverDetailVO.DrivingLicenseBean drivingLicense;

	private String hdPic1;

	private String personName;

	private String personMobile;

	private String supplyInfo;

	/**
	 * A primitive int, so an absent status reads as 0.
	 */
	private int approvalStatus;

	private String approvalInfo;

	private String guid;

	public ApprovalDriverDetailVO.IdentityCardBean getIdentityCard() {
		return identityCard;
	}

	public ApprovalDriverDetailVO.DrivingLicenseBean getDrivingLicense() {
		return drivingLicense;
	}

	public String getHdPic1() {
		return hdPic1;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonMobile() {
		return personMobile;
	}

	public String getSupplyInfo() {
		return supplyInfo;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public String getApprovalInfo() {
		return approvalInfo;
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * A separate static type from ApprovalCarDetailVO.IdentityCardBean; a value of one cannot be
	 * assigned to the other even though their fields match.
	 */
	public static class IdentityCardBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String idCardFrontPic;

		private String idCardBackPic;

		private String idCardNumber;

		private String idCardExpireDate;

		public String getIdCardFrontPic() {
			return idCardFrontPic;
		}

		public String getIdCardBackPic() {
			return idCardBackPic;
		}

		public String getIdCardNumber() {
			return idCardNumber;
		}

		public String getIdCardExpireDate() {
			return idCardExpireDate;
		}
}

	public static class DrivingLicenseBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String driverLicensePic;

		private String driverLicenseNumber;

		private String diverEndTime;

		private String driverType;

		private String firstTakeTime;

		/**
		 * Dates and age are strings here, passed through without parsing or validation.
		 */
		private String driverAge;

		public String getDriverLicensePic() {
			return driverLicensePic;
		}

		public String getDriverLicenseNumber() {
			return driverLicenseNumber;
		}

		public String getDiverEndTime() {
			return diverEndTime;
		}

		public String getDriverType() {
			return driverType;
		}

		public String getFirstTakeTime() {
			return firstTakeTime;
		}

		public String getDriverAge() {
			return driverAge;
		}
}
}
