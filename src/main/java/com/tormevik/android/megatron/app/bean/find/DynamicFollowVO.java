/*
 * Serializable holder pairing a service id with an int follow flag. The flag reads 0 until
 * setIsfollow runs, and the setter stores any int unchecked.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * 动态关注信息
 */
public class DynamicFollowVO implements Serializable {
	
	/**
	 * 服务id
	 */
	private String serviceId;
	
	/**
	 * 是否关注
	 */
	private int isfollow;

	public String getServiceId() {
		return serviceId;
	}

	public int getIsfollow() {
		return isfollow;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}
}
