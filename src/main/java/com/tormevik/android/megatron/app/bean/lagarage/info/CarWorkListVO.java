/*
 * Read-only work-list row with two int codes and a creation time string. A missing int reads as 0,
 * so 0 cannot be told apart from absent.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarWorkListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private int handleType;

	private String createTime;

	public int getType() {
		return type;
	}

	public int getHandleType() {
		return handleType;
	}

	public String getCreateTime() {
		return createTime;
	}
}
