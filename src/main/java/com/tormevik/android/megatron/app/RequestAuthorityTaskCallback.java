package com.tormevik.android.megatron.app;

/**
 * 请求任务获取权限回调接口
 */
public interface RequestAuthorityTaskCallback {

	/**
	 * 获取权限请求执行中
	 */
	void requestAuthorityDoing();

	/**
	 * 获取权限请求执行完毕
	 */
	void requestAuthorityFinish();
	
}
