package com.tormevik.android.megatron.app.bean.latask.info;

/**
 * 下达调度指令的操作类型
 */
public interface CreateTaskAction
{
	/**
	 * 普通操作
	 */
	public static final int NORMAL = 0;

	/**
	 * 派车
	 */
	public static final int SEND_CAR = 1;

	/**
	 * 委托
	 */
	public static final int ENTRUST = 2;
}
