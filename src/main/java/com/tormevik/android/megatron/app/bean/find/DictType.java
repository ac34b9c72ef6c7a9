/*
 * Maps numeric dictionary category ids to enum constants, each holding an int id and a display
 * label. Two static lookups scan values() linearly and fall back to Unknown when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.find;

public enum DictType {
	Unknown(0, "未知"),
	/** 组织结构 */
	Organization(1, "组织结构"),
	/** 企业类型 */
	@Deprecated
	EnterpriseType(2, "企业类型"),
	/** 员工类型 */
	EmployeeType(3, "员工类型"),
	/** 员工状态 */
	EmployeeStatus(4, "员工状态"),
	/** 手机短信类型 */
	SMSType(5, "手机短信类型"),
	/** 注册类型 */
	RegistrationType(6, "注册类型"),
	/** 车厢厢型 */
	CompartmentType(7, "车厢厢型"),
	/** 性别 */
	Sex(8, "性别"),
	/** 货物类型 */
	GoodsType(9, "货物类型"),
	/** 车长类型 */
	CarLength(10, "车长类型"),
	/** 岗位类型 */
	JobType(11, "岗位类型"),
	/** 企业标签 */
	EntLabel(35, "企业标签"),
	/** 企业星级 */
	EntStarLevel(36, "企业星级"),
	/** 其他许可证 */
	OtherLicence(38, "其他许可证"),
	/** 企业种类 */
	EntCategory(12, "企业种类"),
	/** 所属行业 */
	IndustryInvolved(42, "所属行业"),
	/** 增值服务 */
	ValueAddedService(40, "增值服务"),
	/** 企业标签 */
	EntTag(43, "企业标签"),
	/** 企业业务标签 */
	EntBusinessLabel(46, "企业业务标签"),
	/** 货主企业业务标签 */
	GoodsEntBusinessLabel(47, "货主企业业务标签"),
	/** 业务属性 */
	NewEntBusiness(102, "业务属性"),
	/** 企业标签 */
	NewEntTag(103, "企业标签"),
	/** 企业类型 */
	EntType(90, "企业类型"),
	/** 车型*/
	CarMode(108, "车型"),
	/** 驾驶类型*/
	DrivingClass(109, "驾驶类型");

	private final int val;
	private final String sval;
	
	private DictType(int value, String strvalue) {
		val = value;
		sval = strvalue;
	}

	public int getValue() {
		return val;
	}
	public String getStrValue() {
		return sval;
	}

	/**
	 * 根据id返回对应项的枚举值
	 */
	public static DictType getEnumForId(int id) {
		// Scans in declaration order, not id order: EntCategory (12) comes after OtherLicence
		// (38). Ids are distinct, so at most one constant matches. getEnumForId(999) falls through
		// to Unknown, and so does 0, which is Unknown's own id.
		for(DictType type : DictType.values()) {
			if(type.getValue() == id) {
				return type;
			}
		}
		
		return Unknown;
	}

	public static DictType getEnumForString(String strValue){
		for(DictType type : DictType.values()){
			// Calls equals on the constant's label, so a null argument returns Unknown instead of
			// throwing. Labels are not unique: the label shared by EntLabel, EntTag and NewEntTag
			// returns EntLabel, the first declared, and EnterpriseType's label returns
			// EnterpriseType, not EntType.
			if (type.getStrValue().equals(strValue)) {
				return type;
			}
		}
		return Unknown;
	}
}
