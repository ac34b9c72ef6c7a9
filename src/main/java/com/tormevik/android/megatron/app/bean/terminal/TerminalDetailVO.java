/*
 * Read-only detail for one terminal: organisation name, int state, number, type, add time, guid
 * and a nested ButtonVo. No field is assigned in this class.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import java.io.Serializable;

public class TerminalDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgName;

	private int state;

	private TerminalDetailVO.ButtonVo buttonVo;

	private String number;

	private String terminalType;

	private String addTime;

	private String guid;

	public String getOrgName() {
		return orgName;
	}

	public int getState() {
		return state;
	}

	public TerminalDetailVO.ButtonVo getButtonVo() {
		return buttonVo;
	}

	public String getNumber() {
		return number;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * Nested pair of booleans, repair and bindHistory, each false unless set from outside. A null
	 * buttonVo on the outer object means neither flag is available.
	 */
	public static class ButtonVo implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private boolean repair;

		private boolean bindHistory;

		public boolean isRepair() {
			return repair;
		}

		public boolean isBindHistory() {
			return bindHistory;
		}
}
}
