/*
 * Defines the plain text input module with a maximum length, a multi-line flag and a tip.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 *
 *  说明：文本编辑(普通的)
 */
public class ModuleTextInputVO extends BaseModuleVO{
    /**
     * max is an Integer and may be null on instances not made by the factory; multiLine is a
     * primitive that reads 0 until set.
     */
    private Integer max;        //文本编辑长度
    private int multiLine;      //是否多行
    private String tips;        //输入提示语

    /**
     * Default caps max at 500, leaves multiLine at 0 and never calls setRequired, so required
     * keeps its base value.
     */
    public static ModuleTextInputVO generateDefaultInstance(){
        ModuleTextInputVO vo = new ModuleTextInputVO();
        vo.setType(ExamineModuleViewType.TYPE_TEXT_INPUT);
        vo.setTitle("文本输入");
        vo.setTips("请输入");
        vo.setMax(500);
        return vo;
    }

    public Integer getMax() {
        return max;
    }
    public int getMultiLine() {
        return multiLine;
    }
    public String getTips() {
        return tips;
    }
    public void setMax(Integer max) {
        this.max = max;
    }
    public void setMultiLine(int multiLine) {
        this.multiLine = multiLine;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }

}
