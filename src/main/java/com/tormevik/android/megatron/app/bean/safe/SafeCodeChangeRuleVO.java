/*
 * Holds one entry of a safe-code change rule: which code color, which triggering factor and which
 * action.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 安全码变更规则
 *
 */
public class SafeCodeChangeRuleVO {
    /**
     * The documented codes 1 and 2 equal the values of SafeCodeColorType RED and YELLOW, so
     * getEnumForId decodes them.
     */
    private int codeType;
    /**
     * Codes 1 to 3 equal the values of SafeCodeFactorType, so getEnumForId decodes them; 0 gives
     * UNKNOWN.
     */
    private int factorType;
    private int operateType;

    /**
     * @return 安全码，1：红码，2：黄码
     */
    public int getCodeType() {
        return codeType;
    }

    /**
     * @return 触发因素，1：每日一学，2：违法违规，3：学习卡
     */
    public int getFactorType() {
        return factorType;
    }

    /**
     * @return 操作内容，1：不变，2：变化
     */
    public int getOperateType() {
        return operateType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setFactorType(int factorType) {
        this.factorType = factorType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
