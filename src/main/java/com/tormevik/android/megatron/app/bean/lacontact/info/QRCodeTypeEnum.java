/*
 * Lists the QR-code kinds with int codes 1 to 4 and labels, and resolves either a code or a label
 * back to a constant.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public enum QRCodeTypeEnum {

    ENT(1, "企业码"),
    ORGANIZATION(2, "组织码"),
    NETWORK(3, "网点码"),
    PERSON(4, "人员码");

    private int value;

    private String strValue;

    private QRCodeTypeEnum(int value,String strValue) {
        this.value = value;
        this.strValue = strValue;
    }

    public int getValue() {
        return value;
    }

    public String getStrValue() {
        return strValue;
    }

    /**
     * Mutates the shared constant, so the change is seen by all callers.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    /**
     * This enum has no UNKNOWN constant. An unmatched id such as 0 returns ENT, which cannot be
     * told apart from a real code 1.
     */
    public static QRCodeTypeEnum getEnumById(int id) {
        for (QRCodeTypeEnum qrcte : QRCodeTypeEnum.values()) {
            if (qrcte.getValue() == id) {
                return qrcte;
            }
        }

        return ENT;
    }

    public static QRCodeTypeEnum getEnumByStrValue(String str) {
        for (QRCodeTypeEnum qrcte : QRCodeTypeEnum.values()) {
            if (qrcte.getStrValue().equals(str)) {
                return qrcte;
            }
        }

        return ENT;
    }
}
