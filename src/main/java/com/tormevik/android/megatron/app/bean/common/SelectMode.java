package com.tormevik.android.megatron.app.bean.common;

/**
 * 选择模式
 */
public interface SelectMode {
	/**
	 * 默认
	 */
	int MODE_DEFAULT = 0;
	/**
	 * 单选
	 */
	int MODE_SELECT_SINGLE = 1;
	/**
	 * 多选
	 */
	int MODE_SELECT_MORE = 2;
}
