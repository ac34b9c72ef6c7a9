/*
 * Carries the filter conditions for a terminal list query: bind type, organization GUID and state.
 * The boxed Integer fields can stay null, unlike primitives, so a condition can be left unset.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import java.io.Serializable;

/**
 * 查询条件VO
 *
 */
public class TerminalFiltrateVO implements Serializable {

	private Integer bindType;   //类型
	private String orgGuid;     //机构Guid
	private Integer state;      //状态

	public Integer getBindType() {
		return bindType;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public Integer getState() {
		return state;
	}

	public void setBindType(Integer bindType) {
		this.bindType = bindType;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public void setState(Integer state) {
		this.state = state;
	}

}
