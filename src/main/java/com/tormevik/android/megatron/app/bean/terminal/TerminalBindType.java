package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 终端设备关联状态
 */
public enum TerminalBindType {
    UNKNOWN(-1, "未知"),
    UNBIND(0, "待分配"),
    BIND(1, "已分配");

    private final int val;
    private final String sval;

    TerminalBindType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * 通过枚举的Id值获取枚举类型
     *
     * @param _inputQualityValue enum id value
     * @return enum type, UNKNOWN if not matched
     */
    public static TerminalBindType getEnumForId(int _inputQualityValue) {
        // Linear scan over values(). -1 yields UNKNOWN both as a real match and as the fallback,
        // so callers cannot tell an explicit -1 from an unmatched id.
        TerminalBindType[] inputQuality = TerminalBindType.values();
        for (TerminalBindType inputQ : inputQuality) {
            if (inputQ.getValue() == _inputQualityValue)
                return inputQ;
        }
        return TerminalBindType.UNKNOWN;
    }

    /**
     * 通过枚举的String值获取枚举类型
     *
     * @param _inputQualityValue enum string value
     * @return enum type, UNKNOWN if not matched
     */
    public static TerminalBindType getEnumForString(String _inputQualityValue) {
        // Compares labels with equals, so a null argument matches nothing and yields UNKNOWN. The
        // label 未知 itself also maps to UNKNOWN.
        TerminalBindType[] inputQuality = TerminalBindType.values();
        for (TerminalBindType inputQ : inputQuality) {
            if (inputQ.getStrValue().equals(_inputQualityValue))
                return inputQ;
        }
        return TerminalBindType.UNKNOWN;
    }
}
