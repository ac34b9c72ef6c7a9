/*
 * Holds a label name alongside a label code, both mutable strings that stay null until set; equals
 * is not overridden, so two instances with the same values are still unequal.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class FindLabelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String labelName;

	private String labelCode;

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getLabelCode() {
		return labelCode;
	}

	public void setLabelCode(String labelCode) {
		this.labelCode = labelCode;
	}
}
