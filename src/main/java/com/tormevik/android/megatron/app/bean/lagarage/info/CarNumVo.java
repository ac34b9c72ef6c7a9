/*
 * Read-only serializable car counts. allCarNum is an int, but the self, coop and affiliated counts
 * are strings, so arithmetic on them needs parsing first.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarNumVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int allCarNum;

	private String selfCarNum;

	private String coopCarNum;

	private String affiliatedCarNum;

	public int getAllCarNum() {
		return allCarNum;
	}

	public String getSelfCarNum() {
		return selfCarNum;
	}

	public String getCoopCarNum() {
		return coopCarNum;
	}

	public String getAffiliatedCarNum() {
		return affiliatedCarNum;
	}
}
