/*
 * Lists assessment states as int codes 0 to 5 with display labels. Lookups by code or by label
 * fall back to UNKNOWN (0).
 */
package com.tormevik.android.megatron.app.bean.examine;

public enum AssessmentCurrentState {

    UNKNOWN(0, "未知"),
    EXPECT(1, "待提交"),
    INITIATED(2, "考核中"),
    COMPLETED(3, "已完成"),
    CONFIRM_ONE(4, "待确认"),
    /**
     * Shares its label with CONFIRM_ONE, so a label lookup for that text always returns
     * CONFIRM_ONE; only getEnumForId(5) reaches this constant.
     */
    CONFIRM_TWO(5, "待确认");

    private final int val;
    private final String sval;

    private AssessmentCurrentState(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static AssessmentCurrentState getEnumForId(int id) {
        for (AssessmentCurrentState it : values()) {
            if (it.getValue() == id) {
                return it;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the first constant in declaration order whose label equals value; a null value
     * matches nothing and yields UNKNOWN.
     */
    public static AssessmentCurrentState getEnumForString(String value) {
        for (AssessmentCurrentState it : values()) {
            if (it.getStrValue().equals(value)) {
                return it;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
