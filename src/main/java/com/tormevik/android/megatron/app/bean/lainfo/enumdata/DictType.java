package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 字典分类类型 <br>
 * 1 组织结构 <br>
 * 2 企业类型(已废弃) <br>
 * 3 员工类型 <br>
 * 4 员工状态 <br>
 * 5 手机短信类型 <br>
 * 6 注册类型 <br>
 * 7 车厢厢型 <br>
 * 8 性别 <br>
 * 9 货物类型 <br>
 * 10 车长 <br>
 * 11 岗位类型 <br>
 * 35 企业标签 <br>
 * 36 企业星级 <br>
 * 38 其他许可证 <br>
 * 12 企业种类 <br>
 * 42 所属行业 <br>
 * 40 增值服务 <br>
 * 43 企业标签 <br>
 * 46 企业业务标签 <br>
 * 47 货主企业业务标签 <br>
 * 102 业务属性 <br>
 * 103 企业标签 <br>
 * 90 企业类型<br>
 * 108 车型<br>
 * 109 驾驶类型 <br>
 */
public enum DictType {
    /**
     * Declaration order is not code order (EntCategory 12 follows OtherLicence 38), so use
     * getValue(), not ordinal(). Deprecated EnterpriseType (2) and EntType (90) carry the same
     * label.
     */
    Unknown(0,"未知")
    , Organization(1,"组织结构")
    , @Deprecated EnterpriseType(2,"企业类型")
    , EmployeeType(3,"员工类型")
    , EmployeeStatus(4,"员工状态")
    , SMSType(5,"手机短信类型")
    , RegistrationType(6,"注册类型")
    , CompartmentType(7,"车厢厢型")
    , Sex(8,"性别")
    , GoodsType(9,"货物类型")

    , CarLength(10,"车长类型")
    , JobType(11,"岗位类型")
    , EntLabel(35,"企业标签")
    , EntStarLevel(36,"企业星级")
    , OtherLicence(38, "其他许可证")
    , EntCategory(12,"企业种类")
    , IndustryInvolved(42,"所属行业")
    , ValueAddedService(40,"增值服务")
	, EntTag(43,"企业标签")
    , EntBusinessLabel(46,"企业业务标签")
    , GoodsEntBusinessLabel(47,"货主企业业务标签")
    , NewEntBusiness(102,"业务属性")
	, NewEntTag(103,"企业标签")
    , EntType(90,"企业类型")
    , CarMode(108,"车型")
    , DrivingClass(109, "驾驶类型");

    private final int val;
    private final String sval;

    DictType(int val,String sval){
        this.val = val;
        this.sval = sval;
    }

    /**
     * An unmatched id returns Unknown.
     */
    public static DictType getEnumForId(int val){
        DictType returnVal = Unknown;
        DictType[] items = DictType.values();
        for(int i = 0;i < items.length;i++){
            if(items[i].getValue()==val){
                returnVal = items[i];
                break;
            }
        }
        return returnVal;
    }

    /**
     * EntLabel, EntTag and NewEntTag share the label 企业标签, and EnterpriseType and EntType share
     * 企业类型. This scan returns the first declared, EntLabel or EnterpriseType, so resolve these by
     * id.
     */
    public static DictType getEnumForString(String strVal){
        DictType returnVal = Unknown;
        DictType[] items = DictType.values();
        for(int i = 0;i < items.length;i++){
            if(items[i].getStrValue().equals(strVal)){
                returnVal = items[i];
                break;
            }
        }
        return returnVal;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
