package com.tormevik.android.megatron.app.bean.safe;

/**
 * 待办状态枚举
 */
public enum UntreatedStatus {

    /**
     * UNKNOWN uses -1, not 0. An int left at its default 0 therefore matches no constant and
     * reaches UNKNOWN only through the fallback.
     */
    UNKNOWN             (-1, "未知"),
    NOT_LEARNED         (1, "未学习"),
    UNTREATED         (2, "未处理"),
    EXPIRED        (3, "已过期");

    private final int val;
    private final String sval;

    private UntreatedStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Returns the int value of this enum constant.
     */
    public int getValue() {
        return this.val;
    }

    /**
     * Returns the structure of the string.
     * @return
     */
    public String getStrValue(){
        return this.sval;
    }

    /**
     * Returns a enumeration type.
     * @param id The id.
     * @return This enum constant.
     */
    public static UntreatedStatus getEnumForId(int id) {
        // Returns the first constant whose code equals id. Any unmatched id, including 0, yields
        // UNKNOWN, never null.
        UntreatedStatus[] grabTypes = UntreatedStatus.values();

        for (UntreatedStatus grabType : grabTypes) {
            if (grabType.getValue() == id) {
                return grabType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns a enumeration type.
     * @param sval The sval.
     * @return This enum constant.
     */
    public static UntreatedStatus getEnumForString(String sval) {
        UntreatedStatus[] grabTypes = UntreatedStatus.values();

        for (UntreatedStatus grabType : grabTypes) {
            // Compares labels exactly. A null sval makes equals return false for every constant,
            // so the result is UNKNOWN.
            if (grabType.getStrValue().equals(sval)) {
                return grabType;
            }
        }
        return UNKNOWN;
    }
}
