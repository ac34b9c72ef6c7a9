/*
 * Wraps a single String partner id, null until setCoopEntId is called, with one getter and one
 * setter.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 类描述：创建合作伙伴好友接口返回<br>
 * 
 */
public class AddCoopEntVO {
	// 合作伙伴ID
	private String coopEntId;

	public String getCoopEntId() {
		return coopEntId;
	}

	public void setCoopEntId(String coopEntId) {
		this.coopEntId = coopEntId;
	}
}
