package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * Mutable extra item: an id, a name and a supplement flag. The flag reads false until set.
 */
public class SimpleExtraInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the is-prefix getter convention for a boolean field.
	 */
	private boolean supplement;

	private String id;

	private String name;

	public boolean isSupplement() {
		return supplement;
	}

	public void setSupplement(boolean supplement) {
		this.supplement = supplement;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
