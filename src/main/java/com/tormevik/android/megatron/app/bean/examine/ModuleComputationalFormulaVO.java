/*
 * Defines the formula form module, adding an expression string and a tip text to the base module
 * fields.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 计算公式
 *
 */
public class ModuleComputationalFormulaVO extends BaseModuleVO {
    private String expression;    //公式     1+2=3
    private String tips;

    /**
     * Default sets type, title and tip but leaves expression null. It never calls setRequired, so
     * required keeps whatever BaseModuleVO starts with.
     */
    public static ModuleComputationalFormulaVO generateDefaultInstance() {
        ModuleComputationalFormulaVO vo = new ModuleComputationalFormulaVO();
        vo.setType(ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA);
        vo.setTitle("计算公式");
        vo.setTips("自动计算数值");

        return vo;
    }

    public String getExpression() {
        return expression;
    }

    public String getTips() {
        return tips;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
