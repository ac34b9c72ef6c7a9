package com.tormevik.android.megatron.app.bean.common;

/**
 * 分享类型
 */
public interface ShareType {
	/**
	 * 微信好友
	 */
	int TYPE_WECHAT = 1;
	/**
	 * 微信朋友圈
	 */
	int TYPE_WECHAT_CIRCLE = 2;
	/**
	 * QQ
	 */
	int TYPE_QQ = 3;
	/**
	 * 复制链接
	 */
	int TYPE_COPY_LINK = 4;
}
