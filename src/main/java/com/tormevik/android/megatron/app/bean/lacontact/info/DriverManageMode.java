package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 司机/车辆管理选择模式
 */
public interface DriverManageMode
{
	/**
	 * 默认模式
	 */
	int MODE_DEFAULT = 1;
	/**
	 * 多选模式
	 */
	int MODE_SELECT_MORE = 3;
	/**
	 * 单选模式
	 */
	int MODE_SELECT_SINGLE = 2;
}
