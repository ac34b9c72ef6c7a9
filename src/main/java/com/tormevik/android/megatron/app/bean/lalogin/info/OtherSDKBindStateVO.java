/*
 * Holds two binding flags, one for WeChat and one for Alipay; each is a primitive boolean, so it
 * reads false until its setter is called.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * 用户是否绑定微信、支付宝
 * 
 *
 */
public class OtherSDKBindStateVO {

	private boolean wechat;
	private boolean alipay;

	public boolean isAlipay() {
		return alipay;
	}

	public boolean isWechat() {
		return wechat;
	}

	public void setAlipay(boolean alipay) {
		this.alipay = alipay;
	}

	public void setWechat(boolean wechat) {
		this.wechat = wechat;
	}

}
