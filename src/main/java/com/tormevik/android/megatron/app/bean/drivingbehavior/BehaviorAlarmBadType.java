/*
 * Maps each bad-driving alarm code string to a constant with a display label, with reverse lookups
 * by code or by label that fall back to UNKNOWN instead of returning null.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

public enum BehaviorAlarmBadType {
	UNKNOWN("","未知"),
	BI_YAN("ADASBiYan","闭眼"),
	CHOU_YAN("ADASChouYan","抽烟"),
	DA_HA_QI("ADASDaHaQian","打哈欠"),
	JIE_DA_DIAN_HUA("ADASDaShouJi","接打电话"),
	PI_LAO_JIA_SHI("ADASPiLaoJiaShi","疲劳驾驶"),
	CHAO_SHI_JIA_SHI("DSMChaoShiJiaShi","超时驾驶")
	;


	
	/** 值 */
	private final String val;
	/** 描述 */
	private final String sval;

	BehaviorAlarmBadType(String val, String sval){
		this.val = val;
		this.sval = sval;
	}

	/**
	 * Scans the constants in declaration order; a null or unmatched code yields UNKNOWN, because
	 * equals is called on the stored code and never on the argument.
	 */
	public static BehaviorAlarmBadType getEnumForId(String bval){
		for (BehaviorAlarmBadType b : BehaviorAlarmBadType.values()) {
			if(b.getValue().equals(bval)){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public static BehaviorAlarmBadType getEnumForString(String sval){
		for (BehaviorAlarmBadType b : BehaviorAlarmBadType.values()) {
			if(b.getStrValue().equals(sval)){
				return b;
			}
		}
		return UNKNOWN;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public String getValue(){
		return val;
	}
}
