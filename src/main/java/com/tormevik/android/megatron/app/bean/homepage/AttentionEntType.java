package com.tormevik.android.megatron.app.bean.homepage;

/**
 * 关注企业类型接口类
 *
 */
public interface AttentionEntType
{
	// 未知
	int TYPE_UNKNOWN = -1;
	// 物流企业
	int TYPE_ENT = 100;
	// 政府企业
	int TYPE_GOVERNMENT = 200;
	// 企业协会
	int TYPE_ASSOCIATION = 500;
}
