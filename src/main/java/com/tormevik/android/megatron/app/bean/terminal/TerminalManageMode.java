package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 设备管理模式
 *
 */
public interface TerminalManageMode {

	/**
	 * 默认模式
	 */
	public static final int MODE_DEFAULT = 0;

	/**
	 * 选择单个模式
	 */
	public static final int MODE_SELECT_SINGLE = 1;

}
