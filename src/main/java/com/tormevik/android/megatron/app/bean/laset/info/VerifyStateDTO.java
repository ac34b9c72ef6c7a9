/*
 * Carries an enterprise's verification state: its id and name, status and progress codes, the
 * latest audit time, and the per-item audit results as VerifyVO entries.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;
import java.util.List;

public class VerifyStateDTO implements Serializable {
	private String entId;//企业ID
	private String entName;//企业名称
	/**
	 * certificationStatus and auditProgress are raw ints that default to 0. No constants for them
	 * are defined here.
	 */
	private int certificationStatus;//认证状态
	private int auditProgress;//审核进度
	private String auditTime;//最近一次审核时间
	/**
	 * Each VerifyVO in the list pairs an audit event type with its status and failure reason.
	 */
	private List<VerifyVO> auditList;//审核数据列表

	public List<VerifyVO> getAuditList() {
		return auditList;
	}

	public int getAuditProgress() {
		return auditProgress;
	}

	public String getAuditTime() {
		return auditTime;
	}

	public int getCertificationStatus() {
		return certificationStatus;
	}

	public String getEntId() {
		return entId;
	}

	public String getEntName() {
		return entName;
	}

	public void setAuditList(List<VerifyVO> auditList) {
		this.auditList = auditList;
	}

	public void setAuditProgress(int auditProgress) {
		this.auditProgress = auditProgress;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public void setCertificationStatus(int certificationStatus) {
		this.certificationStatus = certificationStatus;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}
}
