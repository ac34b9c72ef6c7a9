/*
 * Holds only a related entry's name. It has a getter but no setter.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationRelationEntVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
