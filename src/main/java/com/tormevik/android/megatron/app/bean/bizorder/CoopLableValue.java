package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 调用“承运方和委托方合作信息接口对象"拉取合作方信息"合作标签值"对应的值
 */
public interface CoopLableValue {

	/**
	 * 承运公司
	 */
	public static final String CARRIER = "353";
	
}
