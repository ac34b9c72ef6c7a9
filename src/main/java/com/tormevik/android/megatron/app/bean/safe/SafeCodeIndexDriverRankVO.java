/*
 * Read-only holder of a single person name, exposed through its getter and never assigned here.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class SafeCodeIndexDriverRankVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	public String getPersonName() {
		return personName;
	}
}
