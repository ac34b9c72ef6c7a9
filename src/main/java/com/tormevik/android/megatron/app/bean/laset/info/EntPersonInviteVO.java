/*
 * Serializable record of a time string, an integer count and an enterprise id. Time and count are
 * read-write, while entId can only be set. The time is kept as an unparsed String.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class EntPersonInviteVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;

	private int count;

	private String entId;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
