package com.tormevik.android.megatron.app.bean.latask.info;

/**
 * <p>描述: 添加发货/到货详情操作行为的常量</p>
 */
public class LATAddAddressAction {

	/** 选择地址 */
	public static final int ACTION_SELECT_ADDRESS		= 0;
	/** 新增地址 */
	public static final int ACTION_ADD_ADDRESS			= 1;
	/** 编辑地址 */
	public static final int ACTION_EDIT_ADDRESS			= 2;

	/** 重新选择地址 */
	public static final int ACTION_RESELECT_ADDRESS			= 3;

	/** 重新选择地址响应码 */
	public static final int RESULT_RESELECT_ADDRESS			= 5;

}
