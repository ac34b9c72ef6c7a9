/*
 * Describes one entry in an approval list: guid, status, type, info and apply time at the top
 * level, plus a cooperating-enterprise bean, a person bean and a vehicle bean. PersonInfoBean in
 * turn holds a DrivingAuditVO, another static nested class. Serializing an entry therefore goes
 * two levels deep into nested objects, and each of them must stay Serializable. All members are
 * read through getters only.
 */
package com.tormevik.android.megatron.app.bean.laapproval;

import java.io.Serializable;

public class EntApprovalListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntApprovalListVO.CoopEntBean coopEnt;

	private String guid;

	private int approvalStatus;

	private EntApprovalListVO.PersonInfoBean personInfo;

	private String approvalInfo;

	private EntApprovalListVO.VehicleInfoBean vehicleInfo;

	/**
	 * approvalType and approvalStatus are primitive ints, so unset values read as 0.
	 */
	private int approvalType;

	private String applyTime;

	public EntApprovalListVO.CoopEntBean getCoopEnt() {
		return coopEnt;
	}

	public String getGuid() {
		return guid;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public EntApprovalListVO.PersonInfoBean getPersonInfo() {
		return personInfo;
	}

	public String getApprovalInfo() {
		return approvalInfo;
	}

	public EntApprovalListVO.VehicleInfoBean getVehicleInfo() {
		return vehicleInfo;
	}

	public int getApprovalType() {
		return approvalType;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public static class CoopEntBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private boolean isEnt;

		private String friendObjectID;

		private String name;

		private String logo;

		private int auditStatus;

		/**
		 * The boolean field isEnt gets the getter isIsEnt, because the JavaBeans is-prefix for
		 * booleans is added to a name that already starts with is.
		 */
		public boolean isIsEnt() {
			return isEnt;
		}

		public String getFriendObjectID() {
			return friendObjectID;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}

		public int getAuditStatus() {
			return auditStatus;
		}
}

	public static class PersonInfoBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String hdPic;

		private String name;

		private String mobile;

		/**
		 * Typed as the sibling DrivingAuditVO, which carries only a driver type and an audit
		 * status.
		 */
		private EntApprovalListVO.DrivingAuditVO drivingLicenseDto;

		public String getHdPic() {
			return hdPic;
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public EntApprovalListVO.DrivingAuditVO getDrivingLicenseDto() {
			return drivingLicenseDto;
		}
}

	public static class VehicleInfoBean implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String carLogo;

		private String plateNumber;

		private String plateColorCode;

		private String carLengthValue;

		private String carTypeValue;

		/**
		 * Both doubles default to 0.0 when absent.
		 */
		private double ratedLoad;

		private double ratedVolume;

		private int guaranteeAuditStatus;

		/**
		 * The vehicle bean repeats a photo, person name and mobile, so these can differ from
		 * PersonInfoBean's values, and nothing here reconciles them.
		 */
		private String hdPic;

		private String personName;

		private String personMobile;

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

		public int getGuaranteeAuditStatus() {
			return guaranteeAuditStatus;
		}

		public String getHdPic() {
			return hdPic;
		}

		public String getPersonName() {
			return personName;
		}

		public String getPersonMobile() {
			return personMobile;
		}
}

	public static class DrivingAuditVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String driverType;

		private int auditStatus;

		public String getDriverType() {
			return driverType;
		}

		public int getAuditStatus() {
			return auditStatus;
		}
}
}
