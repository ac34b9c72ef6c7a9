/*
 * One audit result entry, giving the audit event type, its status code and the failure reason, all
 * stored without validation.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class VerifyVO implements Serializable {
	private int auditEventType;//审核事件类型
	private int auditStatus;//证照审核状态
	private String failMessage;//未通过原因

	public int getAuditEventType() {
		return auditEventType;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getFailMessage() {
		return failMessage;
	}

	public void setAuditEventType(int auditEventType) {
		this.auditEventType = auditEventType;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}

	@Override
	public String toString() {
		// failMessage is quoted, so a null reason prints as 'null'.
		return "VerifyVO{" +
				"auditEventType=" + auditEventType +
				", auditStatus=" + auditStatus +
				", failMessage='" + failMessage + '\'' +
				'}';
	}
}
