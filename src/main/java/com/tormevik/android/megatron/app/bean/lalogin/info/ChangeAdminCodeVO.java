/*
 * Mutable response holder with a message id, detail text and two int values, result and length,
 * each defaulting to 0 when unset. It has no logic beyond field access.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * 变更手机号、身份证返回对象
 * 
 *
 */
public class ChangeAdminCodeVO {

	private String msgId;
	private String detail;
	/**
	 * A primitive, so an absent value reads as 0.
	 */
	private int result;
	private int length;
	
	public String getDetail() {
		return detail;
	}
	public int getLength() {
		return length;
	}
	public String getMsgId() {
		return msgId;
	}
	public int getResult() {
		return result;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setResult(int result) {
		this.result = result;
	}
	
}
