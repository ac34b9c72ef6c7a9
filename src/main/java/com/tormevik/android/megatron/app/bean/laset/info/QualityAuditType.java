/*
 * Integer codes for qualification audit kinds: road transport permit is 1, dangerous goods 2.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public class QualityAuditType {
	
	/** 道路运输许可证 */
	public static final int ROAD_AUDIT_TYPE			= 1;
	
	/** 质量资质审核类型：危险品运输许可证等级证书 */
	public static final int DANGEROUS_AUDIT_TYPE	= 2;

}
