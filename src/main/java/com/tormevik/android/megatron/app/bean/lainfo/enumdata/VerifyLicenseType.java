/*
 * Maps the type of a verification photo between a string value and a Chinese label. The types
 * cover licences, company documents, and the portrait and emblem sides. Both lookups scan values()
 * in declaration order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

/**
 * 实名认证照片类型
 */
public enum VerifyLicenseType {

    UNKNOWN("unKnown", "未知"),
    DRIVER_LICENSE("driverLicense", "驾驶证"),
    VEHICLE_LICENSE("vehicleLicense", "行驶证"),
    BUSINESS_LICENSE("businessLicense", "营业执照"),
    CERTIFICATE_OF_PROXY("certificateOfProxy", "认证委托书"),

    /**
     * These values begin with a capital letter and the ones above do not. Lookups are
     * case-sensitive, so each value must be sent exactly as written here.
     */
    ORGANIZATION_CODE_CERTIFICATE("OrganizationCodeCertificate", "组织机构代码证"),
    LICENCE_FOR_OPENING_ACCOUNTS("LicenceForOpeningAccounts", "开户许可证"),
    DOOR_PHOTO("DoorPhoto", "门头照"),

    FRONT("front", "人像面"),
    BACK("back", "国徽面");


    /**
     * id对应的字符串值
     */
    private final String val;
    /**
     * 中文值
     */
    private final String sval;

    VerifyLicenseType(String value, String sVal) {
        this.val = value;
        this.sval = sVal;
    }

    public String getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * 根据主键Id查找枚举对象
     *
     * @param id 枚举类的id值
     * @return 枚举对象
     */
    public static VerifyLicenseType getEnumForId(String id) {
        for (VerifyLicenseType eachEnum : values()) {
            // "DoorPhoto" returns DOOR_PHOTO, but "doorPhoto" or a null id returns UNKNOWN.
            if (eachEnum.getValue().equals(id)) {
                return eachEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * 根据字符串名称查找枚举对象
     *
     * @param str 枚举类的名称
     * @return 枚举对象
     */
    public static VerifyLicenseType getEnumForString(String str) {
        for (VerifyLicenseType eachEnum : values()) {
            if (eachEnum.getStrValue().equals(str)) {
                return eachEnum;
            }
        }
        return UNKNOWN;
    }
}
