/*
 * Serializable holder for an Alipay login check result: a user id, a timestamp and a signature as
 * strings, plus a nested AlipayUserInfoVO with the user details.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**
 * 支付宝登录返回
 * 
 *
 */
public class AlipayLoginCheckVO implements Serializable {

	private String baseuserid;//用户id
    /**
     * Kept as text, so no numeric range or time-zone handling happens in this class.
     */
    private String timestamp;//时间戳
    private String signStr;//数字签名
    //关于登录返回的用户信息AlipayUserInfoVO
    private AlipayUserInfoVO alipayUserInfo;
	/**
	 * Returns the nested object itself, so changes made through it show up in this holder.
	 */
	public AlipayUserInfoVO getAlipayUserInfo() {
		return alipayUserInfo;
	}
	public String getBaseuserid() {
		return baseuserid;
	}
	public String getSignStr() {
		return signStr;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setAlipayUserInfo(AlipayUserInfoVO alipayUserInfo) {
		this.alipayUserInfo = alipayUserInfo;
	}
	public void setBaseuserid(String baseuserid) {
		this.baseuserid = baseuserid;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
    
}
