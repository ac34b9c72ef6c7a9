/*
 * Response that holds only a guid String; it is readable through its getter and never assigned
 * here.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class AddCourseWareVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	public String getGuid() {
		return guid;
	}
}
