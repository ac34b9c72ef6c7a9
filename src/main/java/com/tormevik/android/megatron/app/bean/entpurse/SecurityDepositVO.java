/*
 * Read-only serializable deposit account details: enterprise name, gathering bank, account number
 * and branch number, all Strings.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class SecurityDepositVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private String gatherBank;

	private String acctNo;

	private String branchNo;

	public String getEntName() {
		return entName;
	}

	public String getGatherBank() {
		return gatherBank;
	}

	public String getAcctNo() {
		return acctNo;
	}

	public String getBranchNo() {
		return branchNo;
	}
}
