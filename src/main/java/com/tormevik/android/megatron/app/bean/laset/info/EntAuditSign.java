/*
 * Integer flags for an enterprise's audit submission state. As interface fields they are
 * implicitly public static final constants.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public interface EntAuditSign {

	public int NO_AUDIT = 1;//没有提交过认证
	public int NO_AUDIT_FIALUER = 2;//没有认证错误
}
