package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 线路调查状态
 *
 */
public interface LineSurveyStatus
{
	// 无
	public final static int STATUS_NONE = 1;
	// 调查中
	public final static int STATUS_DOING = 2;
	// 已完成
	public final static int STATUS_FINISHED = 3;
}
