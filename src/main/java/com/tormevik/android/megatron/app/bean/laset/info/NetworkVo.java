/*
 * Serializable read-only wrapper around one Network object, null if never filled.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class NetworkVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Network network;

	public Network getNetwork() {
		return network;
	}
}
