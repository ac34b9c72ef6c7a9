/*
 * Holds the detail of one approval record: person name, mobile, status, info, guid and photo, plus
 * nested beans for the identity card, the vehicle and the driving licence. The nested classes are
 * static, so they are created without an outer instance. Each nested class implements Serializable
 * because serializing the outer object also serializes these fields, which would otherwise fail
 * with NotSerializableException. Members are getter-only and return the stored nested objects
 * themselves, not copies.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

import java.io.Serializable;

public class ApprovalCarDetailVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the stream identity stable across field edits; changing it
	 * makes previously serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private ApprovalCarDetailVO.IdentityCardBean identityCard;

	private ApprovalCarDetailVO.VehicleInfoDtoBean vehicleInfo;

	private String personName;

	private String personMobile;

	private ApprovalCarDetailVO.DrivingLicenseBean drivingLicense;

	/**
	 * Primitive int, so a missing status reads as 0, the same as a status code of 0.
	 */
	private int approvalStatus;

	private String approvalInfo;

	private String guid;

	private String hdPic1;

	public ApprovalCarDetailVO.IdentityCardBean getIdentityCard() {
		return identityCard;
	}

	/**
	 * Returns null when the vehicle field was never filled, so callers need a null check before
	 * dereferencing it.
	 */
	public ApprovalCarDetailVO.VehicleInfoDtoBean getVehicleInfo() {
		return vehicleInfo;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonMobile() {
		return personMobile;
	}

	public ApprovalCarDetailVO.DrivingLicenseBean getDrivingLicense() {
		return drivingLicense;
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

	public String getHdPic1() {
		return hdPic1;
	}

	public static class VehicleInfoDtoBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String vehicleLicense;

		private String vehiclePic;

		private String carLogo;

		private String plateNumber;

		private String plateColorCode;

		private String carLengthValue;

		private String carTypeValue;

		/**
		 * Load and volume are doubles that default to 0.0; plate colour, length and type are
		 * carried as strings and never parsed here.
		 */
		private double ratedLoad;

		private double ratedVolume;

		private String vehicleIdentificationCode;

		private String vehicleEngineCode;

		private String vehicleLicenseOwner;

		private String transportTypeCode;

		private int guaranteeAuditStatus;

		/**
		 * isAffiliated is an int, not a boolean, so its getter returns the raw number.
		 */
		private int isAffiliated;

		public String getVehicleLicense() {
			return vehicleLicense;
		}

		public String getVehiclePic() {
			return vehiclePic;
		}

		public String getCarLogo() {
			return carLogo;
		}

		public String getPlateNumber() {
			return plateNumber;
		}

		public String getPlateColorCode() {
			return plateColorCode;
		}

		public String getCarLengthValue() {
			return carLengthValue;
		}

		public String getCarTypeValue() {
			return carTypeValue;
		}

		public double getRatedLoad() {
			return ratedLoad;
		}

		public double getRatedVolume() {
			return ratedVolume;
		}

		public String getVehicleIdentificationCode() {
			return vehicleIdentificationCode;
		}

		public String getVehicleEngineCode() {
			return vehicleEngineCode;
		}

		public String getVehicleLicenseOwner() {
			return vehicleLicenseOwner;
		}

		public String getTransportTypeCode() {
			return transportTypeCode;
		}

		public int getGuaranteeAuditStatus() {
			return guaranteeAuditStatus;
		}

		public int getIsAffiliated() {
			return isAffiliated;
		}
}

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

	

		/**
		 * Under the fixed serialVersionUID, a renamed field does not make Java deserialization
		 * fail; older streams simply leave that field at its default value.
		 */
		private String driverLicenseNumber;

		private String diverEndTime;

		private String driverType;

		private String firstTakeTime;

		/**
		 * driverAge is a String, so any arithmetic on it needs parsing first.
		 */
		private String driverAge;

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
