/*
 * Read-only position item. jobState is a boxed Integer that can be null, so unboxing getJobState()
 * to an int throws a NullPointerException.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class PostItemVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private Integer jobState;

	private String name;

	public String getGuid() {
		return guid;
	}

	public Integer getJobState() {
		return jobState;
	}

	public String getName() {
		return name;
	}
}
