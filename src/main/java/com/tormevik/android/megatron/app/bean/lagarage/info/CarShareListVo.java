/*
 * Read-only holder for one share entry: an int share type plus string ids, logo, name, end time
 * and phone. Nothing in the class assigns the fields, so each keeps its default (0 or null) unless
 * deserialization or reflection fills it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarShareListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int shareType;

	private String entId;

	private String shareId;

	private String logo;

	private String name;

	private String endTime;

	private String phone;

	public int getShareType() {
		return shareType;
	}

	public String getEntId() {
		return entId;
	}

	public String getShareId() {
		return shareId;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPhone() {
		return phone;
	}
}
