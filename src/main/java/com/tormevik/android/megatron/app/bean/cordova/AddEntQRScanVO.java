/*
 * Holds one entId, written by setEntId and read back only through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class AddEntQRScanVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
