/*
 * Carries one organization that receives a notice, as a serializable pair of its GUID and its
 * person type. The type is kept as a String rather than as a numeric code.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

/**
 * 公告接收公司vo
 */
public class ReceiveOrgVO implements Serializable {

	private String orgGuid;//公司Guid
	private String coopType;//人员类型

	public String getCoopType() {
		return coopType;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public void setCoopType(String coopType) {
		this.coopType = coopType;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}
}
