/*
 * Read-only serializable holder of a friend's name and mobile number; both stay null unless set by
 * reflection or deserialization.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class FriendSearchVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendName;

	private String friendMobileNumber;

	public String getFriendName() {
		return friendName;
	}

	public String getFriendMobileNumber() {
		return friendMobileNumber;
	}
}
