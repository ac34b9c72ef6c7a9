/*
 * Read-only serializable examine detail that ties a business id, vehicle GUID and plate number to
 * a title, examine id, info values, status, reviewer and two history flags.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

import java.io.Serializable;

public class ExamineDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessId;

	private String entCarGuid;

	private String plateNumber;

	private String title;

	private String examineId;

	private List<ExamineValueDTO> infos;

	/**
	 * Both history flags are primitive booleans, so each reads false when unset.
	 */
	private boolean showHistory;

	private boolean showCarHistory;

	private int status;

	private String reviewer;

	public String getBusinessId() {
		return businessId;
	}

	public String getEntCarGuid() {
		return entCarGuid;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getTitle() {
		return title;
	}

	public String getExamineId() {
		return examineId;
	}

	public List<ExamineValueDTO> getInfos() {
		return infos;
	}

	public boolean isShowHistory() {
		return showHistory;
	}

	public boolean isShowCarHistory() {
		return showCarHistory;
	}

	public int getStatus() {
		return status;
	}

	public String getReviewer() {
		return reviewer;
	}
}
