/*
 * Write-only holder for an int resultCode; it is stored by its setter and never read within this
 * class.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnStudyVideoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultCode;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
