/*
 * Serializable team-join request of enterprise id, name, reason, organisation id, recommender id
 * and person id. All are Strings with setters only, and any field that is never set stays null.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class TeamJoinApplyDTO implements Serializable {

	private static final long serialVersionUID = 1L;


	private String entId;

	private String name;

	private String reason;

	private String orgId;

	private String recommenderId;

	private String personId;

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setRecommenderId(String recommenderId) {
		this.recommenderId = recommenderId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
