package com.tormevik.android.megatron.app.bean.common;

/**
 * 列表视图的显示模式
 */
public interface ListViewMode {
	/**
	 * 普通的列表模式
	 */
	int MODE_LIST = 1;
	/**
	 * 层级结构的组织机构模式
	 */
	int MODE_ORGANIZATION = 2;
}
