package com.tormevik.android.megatron.app.bean.find;

/**
 * 操作动态的type
 */
public interface DynamicOperateType {
	/** 1、点赞 */
	int TYPE_LIKE = 1;
	/** 2、收藏 */
	int TYPE_COLLECT = 2;
	/** 3、分享 */
	int TYPE_SHARE = 3;
	/** 4、取消点赞 */
	int TYPE_CANCEL_LIKE = 4;
	/** 5、取消收藏 */
	int TYPE_CANCEL_COLLECT = 5;
}
