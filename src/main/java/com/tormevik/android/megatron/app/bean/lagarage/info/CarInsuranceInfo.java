/*
 * Read-only serializable insurance record for a car: an int audit status, guarantee unit and
 * number, recognizee and card id, plate and engine numbers, approved passenger and quality values,
 * and start and end times. Times and approvals are plain strings, so callers do any parsing.
 * auditStatus reads 0 when absent.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarInsuranceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int auditStatus;

	private String guaranteeUnit;

	private String guaranteeNo;

	private String recognizee;

	private String recCardId;

	private String plateNumber;

	private String engineNumber;

	private String approvedPassenger;

	private String approvedQuality;

	private String guaranteeStartTime;

	private String guaranteeEndTime;

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getGuaranteeUnit() {
		return guaranteeUnit;
	}

	public String getGuaranteeNo() {
		return guaranteeNo;
	}

	public String getRecognizee() {
		return recognizee;
	}

	public String getRecCardId() {
		return recCardId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public String getApprovedPassenger() {
		return approvedPassenger;
	}

	public String getApprovedQuality() {
		return approvedQuality;
	}

	public String getGuaranteeStartTime() {
		return guaranteeStartTime;
	}

	public String getGuaranteeEndTime() {
		return guaranteeEndTime;
	}
}
