package com.tormevik.android.megatron.app.bean.find;

/**
 * 号源类型
 *
 */
public interface ServiceNumberType
{
	//企业号
	public static final int TYPE_ENT = 1;
	//协会号
	public static final int TYPE_ASSOCIATION = 2;
	//政府部门号
	public static final int TYPE_GOVERNMENT = 3;
}
