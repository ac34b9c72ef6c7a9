package com.tormevik.android.megatron.app.bean.find;

/**
 * Maps each find-page label (follow, recommended hot spot and government dynamics) to an int type,
 * a short code and a display name, with UNKNOWN as the fallback. getEnumForId and getEnumForString
 * scan values() in declaration order and return the first match, or UNKNOWN when none matches.
 */
public enum LabelCodeType {
    UNKNOWN(-1, "未知", "未知"),
    TYPE_FOLLOW(1, "gz", "关注"),
    TYPE_RECOMMEND(2, "tj", "热点"),
    TYPE_GOVERNMENT_DYNAMICS(3, "zwdt", "政务动态");

    private final int type;
    private final String labelCode;
    private final String labelName;

    LabelCodeType(int type, String labelCode, String labelName) {
        this.type = type;
        this.labelCode = labelCode;
        this.labelName = labelName;
    }

    public static LabelCodeType getEnumForId(int type) {
        for (LabelCodeType labelCodeType : LabelCodeType.values()) {
            if (labelCodeType.getType() == type) {
                return labelCodeType;
            }
        }

        return LabelCodeType.UNKNOWN;
    }

    public static LabelCodeType getEnumForString(String code) {
        for (LabelCodeType labelCodeType : LabelCodeType.values()) {
            // equals is called on the constant's code, so a null code matches nothing and returns
            // UNKNOWN instead of throwing.
            if (labelCodeType.getLabelCode().equals(code)) {
                return labelCodeType;
            }
        }

        return LabelCodeType.UNKNOWN;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getType() {
        return type;
    }
}
