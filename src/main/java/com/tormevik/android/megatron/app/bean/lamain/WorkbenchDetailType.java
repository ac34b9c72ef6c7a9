package com.tormevik.android.megatron.app.bean.lamain;

/**
 * Only 0 and 1 are defined; other values match neither constant.
 */
public class WorkbenchDetailType {
	
	/** 常用服务列表 是否是首页详情的判断标识 0 否 */
	public static final int TYPE_NO_HOMEPAGE = 0;
	/** 常用服务列表 是否是首页详情的判断标识 1 是  */
	public static final int TYPE_IS_HOMEPAGE = 1;
}
