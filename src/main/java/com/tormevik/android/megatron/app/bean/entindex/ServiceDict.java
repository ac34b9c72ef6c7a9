/*
 * Read-only serializable pair of a dict GUID and a name. No method in the class writes either
 * field, so both getters return null on a newly constructed instance.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;

public class ServiceDict implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dictGuid;

	private String name;

	public String getDictGuid() {
		return dictGuid;
	}

	public String getName() {
		return name;
	}
}
