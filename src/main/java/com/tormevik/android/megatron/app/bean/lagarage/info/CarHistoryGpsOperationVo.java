/*
 * Read-only serializable from, to and key strings: the same fields as CarHistoryGpsOperationDTO,
 * without source.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarHistoryGpsOperationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String from;

	private String to;

	private String key;

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getKey() {
		return key;
	}
}
