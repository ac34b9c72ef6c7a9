/*
 * Serializable read-only holder of one member count, which is 0 if never filled.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class OverviewVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int memberNum;

	public int getMemberNum() {
		return memberNum;
	}
}
