package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 终端设备执行任务状态
 */
public enum TerminaTaskState {
    UNKNOWN(-1, "未知"),
    IN_EXECUTION(0, "执行中"),
    FINISH(1, "执行完成");

    private final int val;
    private final String sval;

    TerminaTaskState(int val, String sval) {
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
    public static TerminaTaskState getEnumForId(int _inputQualityValue) {
        // Linear scan over values(). -1 yields UNKNOWN both as a real match and as the fallback,
        // so callers cannot tell an explicit -1 from an unmatched id.
        TerminaTaskState[] inputQuality = TerminaTaskState.values();
        for (TerminaTaskState inputQ : inputQuality) {
            if (inputQ.getValue() == _inputQualityValue)
                return inputQ;
        }
        return TerminaTaskState.UNKNOWN;
    }

    /**
     * 通过枚举的String值获取枚举类型
     *
     * @param _inputQualityValue enum string value
     * @return enum type, UNKNOWN if not matched
     */
    public static TerminaTaskState getEnumForString(String _inputQualityValue) {
        // Compares labels with equals, so a null argument matches nothing and yields UNKNOWN. The
        // label 未知 itself also maps to UNKNOWN.
        TerminaTaskState[] inputQuality = TerminaTaskState.values();
        for (TerminaTaskState inputQ : inputQuality) {
            if (inputQ.getStrValue().equals(_inputQualityValue))
                return inputQ;
        }
        return TerminaTaskState.UNKNOWN;
    }
}
