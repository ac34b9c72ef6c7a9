/*
 * Serializable payload for updating an enterprise's base details: id, hotline, profile, region and
 * city, address, label, logo and name. Only setters exist, so callers fill it, and the values
 * leave the object only through serialization or reflection. Any field left unset stays null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class UpdateEntBaseInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String hotLine;

	private String profile;

	private String regionCode;

	private String address;

	private String entLabel;

	private String logo;

	private String name;

	private String cityName;

	public void setId(String id) {
		this.id = id;
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEntLabel(String entLabel) {
		this.entLabel = entLabel;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
