/*
 * Read-only guide result holding an int target and a list of EntAuditVO rows. The list getter
 * returns the stored list, which is null when absent.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;
import java.util.List;

public class LoginGuideDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int target;

	private List<EntAuditVO> auditResult;

	public int getTarget() {
		return target;
	}

	public List<EntAuditVO> getAuditResult() {
		return auditResult;
	}
}
