package com.tormevik.android.megatron.app.bean.safe;

/**
 * 违章处理状态枚举
 *
 * 1-已处理   2-未处理
 *
 */
public enum ViolatingStatus {
    /**
     * Only 1 and 2 are real codes. UNKNOWN is -1, so a default 0 also ends as UNKNOWN via the
     * lookup fallback. The name Not stands as declared.
     */
    UNKNOWN             (-1, "未知"),
    HAVE                (1, "已处理"),
    Not                 (2, "未处理");



    private final int val;
    private final String sval;

    private ViolatingStatus(int val, String sval) {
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
    public static ViolatingStatus getEnumForId(int id) {
        // Linear scan that returns the first constant with a matching code. An unmatched id gives
        // UNKNOWN, never null.
        ViolatingStatus[] grabTypes = ViolatingStatus.values();

        for (ViolatingStatus grabType : grabTypes) {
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
    public static ViolatingStatus getEnumForString(String sval) {
        ViolatingStatus[] grabTypes = ViolatingStatus.values();

        for (ViolatingStatus grabType : grabTypes) {
            // Exact label match. A null or unlisted sval returns UNKNOWN rather than throwing.
            if (grabType.getStrValue().equals(sval)) {
                return grabType;
            }
        }
        return UNKNOWN;
    }

}
