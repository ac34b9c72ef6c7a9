/*
 * Names each kind of document the scanners handle, pairing a camel-case key with a Chinese display
 * label. LicenseIndicator compares its licenseType string against the key of HAND_ID_CARD_FRONT to
 * pick its drawing mode.
 */
package com.megvii.facepp.bean;

public enum LicenseType {
    UNKNOWN("unKnown", "未知"),
    DRIVER_LICENSE("driverLicense", "驾驶证"),
    VEHICLE_LICENSE("vehicleLicense", "行驶证"),
    ID_CARD("idCard", "身份证"),
    ID_CARD_FRONT("idCardFront", "身份证照片（正面）"),
    ID_CARD_BACK("idCardBack", "身份证照片（反面）"),
    HAND_ID_CARD_FRONT("handIDCardFront", "手持身份证照片（正面）"),
    BUSINESS_LICENSE("businessLicense", "营业执照"),
    CERTIFICATE_OF_PROXY("certificateOfProxy", "认证委托书");

    private final String val;
    private final String sval;

    LicenseType(String value, String sValue) {
        this.val = value;
        this.sval = sValue;
    }

    /**
     * Compares keys exactly, in declaration order. driverLicense gives DRIVER_LICENSE, while
     * DriverLicense or null gives UNKNOWN.
     */
    public static LicenseType getEnumForId(String id) {
        for (LicenseType obj : LicenseType.values()) {
            if (obj.getValue().equals(id)) {
                return obj;
            }
        }
        return UNKNOWN;
    }

    /**
     * Does the same scan against the display labels, and any label that does not match gives
     * UNKNOWN.
     */
    public static LicenseType getEnumForString(String strId) {
        for (LicenseType obj : LicenseType.values()) {
            if (obj.getStrValue().equals(strId)) {
                return obj;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue() {
        return val;
    }
}
