/*
 * Read-only serializable option/value string pair. CapitalFlowDetailVO keeps a list of these as
 * its content.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class CapitalFlowDetailContentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String option;

	private String value;

	public String getOption() {
		return option;
	}

	public String getValue() {
		return value;
	}
}
