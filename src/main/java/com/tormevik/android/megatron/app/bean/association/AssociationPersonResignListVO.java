package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * Read-only resignation entry holding an avatar, a name and a date string. All three have getters
 * only.
 */
public class AssociationPersonResignListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;

	private String name;

	private String date;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}
}
