package com.tormevik.android.megatron.app.bean.drivingbehavior;

/**
 * 行为分析筛选-统计维度
 */
public interface DrivingBehaviorDimensionalityType {

	/** 按公司统计 */
	int TYPE_ENT = 1;
	/** 按个人统计 */
	int TYPE_PERSON = 2;
}
