package com.tormevik.android.megatron.app.bean.find;

/**
 * 动态类型
 */
public interface DynamicType {
	/** 200:图片动态 */
	int TYPE_IMAGE_DYNAMIC = 200;
	/** 100:视频动态 */
	int TYPE_VIDEO_DYNAMIC = 100;

	/** 0:所有类型 */
	int TYPE_ALL = 0;
}
