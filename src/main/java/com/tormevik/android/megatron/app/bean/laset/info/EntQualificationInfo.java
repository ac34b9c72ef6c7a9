/*
 * Serializable read-only result holding an integer audit status, an audit message, an enterprise
 * name, a list of quality names and a nested QualificationVerifyV2VO. Every getter returns the
 * stored value as is, so unfilled lists and objects come back null.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.util.List;

import java.io.Serializable;

public class EntQualificationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int auditStatus;

	private String auditMessage;

	private String entName;

	private List<String> qualityNameList;

	private QualificationVerifyV2VO qualityNewAuditVo;

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getAuditMessage() {
		return auditMessage;
	}

	public String getEntName() {
		return entName;
	}

	public List<String> getQualityNameList() {
		return qualityNameList;
	}

	public QualificationVerifyV2VO getQualityNewAuditVo() {
		return qualityNewAuditVo;
	}
}
