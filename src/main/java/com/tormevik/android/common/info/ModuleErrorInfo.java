/*
 * Maps each module error category to a code string and a description string, with two linear
 * lookups that fall back to Unknown when nothing matches.
 */
package com.tormevik.android.common.info;

/**
 * 简要描述：uniapp与android的tms业务对接模块中，所抛出的异常类别
 * <p>
 */
@SuppressWarnings("unused")
public enum ModuleErrorInfo {
    /**
     * Its code is the literal string "Unknown", so getEnumForId("Unknown") also resolves to this
     * constant.
     */
    Unknown("Unknown", "未知"),
    OperationFailed("5003", "操作失败"),
    ParamsNotEmpty("1001", "参数不能为空"),
    ParamsError("1002", "参数错误");

    private final String        val;
    private final String        sval;

    ModuleErrorInfo(String value, String strValue) {
        this.val = value;
        this.sval = strValue;
    }

    /**
     * Calls equals on each constant's code, so a null argument matches nothing. For example,
     * "1002" gives ParamsError, while "9999" or null gives Unknown.
     */
    public static ModuleErrorInfo getEnumForId(String value) {
        for (ModuleErrorInfo myEnum : values()) {
            if (myEnum.getValue().equals(value)) {
                return myEnum;
            }
        }
        return Unknown;
    }

    /**
     * 功能描述：根据错误码的描述，获取错误码
     *
     * @param strValue 错误码的描述
     * @return 对应的错误码，找不到时为Unknown
     */
    public static ModuleErrorInfo getEnumForString(String strValue) {
        // Null-safe in the same way as getEnumForId, because equals is called on each constant's
        // description.
        for (ModuleErrorInfo myEnum : values()) {
            if (myEnum.getStrValue().equals(strValue)) {
                return myEnum;
            }
        }
        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue() {
        return val;
    }
}
