/*
 * Read-only list entry with an int state, a name, an agent id and a number string; state reads 0
 * when not filled.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class EntCanApplyListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int state;

	private String name;

	private String agentId;

	private String number;

	public int getState() {
		return state;
	}

	public String getName() {
		return name;
	}

	public String getAgentId() {
		return agentId;
	}

	public String getNumber() {
		return number;
	}
}
