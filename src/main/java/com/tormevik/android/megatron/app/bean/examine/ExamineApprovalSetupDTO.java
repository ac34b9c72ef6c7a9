/*
 * Holds the settings sent when an approval is created: permission and visibility flags coded as
 * ints, a prompt text, a required flag, an option limit and a list of custom modules.
 * generateDefaultInstance builds the usual starting point, and callers then adjust fields through
 * the setters before passing the object on. No setter checks its input, so any int is stored as
 * given, including codes other than the documented 0 and 1.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

/**
 * 用于创建审批的接收类
 */
public class ExamineApprovalSetupDTO implements Serializable {

    /**
     * 是否允许审批人添加审批人
     * 0、禁用
     * 1、启用
     */
    private int allowAdd;

    /**
     * 是否允许自定义审批
     */
    private int allowCustom;

    /**
     * 是否允许审批人点会签
     */
    private int allowTurn;

    /**
     * 是否查看点始终结果
     * 0、不允许查看
     * 1、允许查看
     */
    private int approveEAndA;

    /**
     * 是否查看点审批进度
     * 0、不允许查看
     * 1、允许查看
     */
    private int approveExamine;

    /**
     * 审核自定义列表
     */
    private List<BaseModuleVO> examineCustoms;

    /**
     * 是否在审批单列表隐藏
     * 0、是
     * 1、否
     */
    private int hide;

    /**
     * 若type为选择列表时，选择最大限制
     */
    private Integer optionMax;

    /**
     * 是否为必填
     * 0、必填
     * 1、非必填
     */

    private int required;

    /**
     * 提示
     */
    private String tips;

    /**
     * 是否查看历史
     * 0、不允许查看
     * 1、允许查看
     */
    private int viewHistory;

    /**
     * Returns a new instance with tips set to "请输入", required set to 1 and optionMax set to 500.
     * Every other int flag keeps Java's default 0, and examineCustoms stays null. A caller that
     * iterates the custom list must set it first or check it for null.
     */
    public static ExamineApprovalSetupDTO generateDefaultInstance() {
        ExamineApprovalSetupDTO instance = new ExamineApprovalSetupDTO();
        instance.setTips("请输入");
        instance.setRequired(1);
        instance.setOptionMax(500);
        return instance;
    }

    public int getAllowAdd() {
        return allowAdd;
    }

    public int getAllowCustom() {
        return allowCustom;
    }

    public int getAllowTurn() {
        return allowTurn;
    }

    public int getApproveEAndA() {
        return approveEAndA;
    }

    public int getApproveExamine() {
        return approveExamine;
    }

    public List<BaseModuleVO> getExamineCustoms() {
        return examineCustoms;
    }

    public int getHide() {
        return hide;
    }

    /**
     * Returns an Integer rather than an int, so it yields null on an instance built with the plain
     * constructor and never given a limit. generateDefaultInstance avoids that by storing 500.
     */
    public Integer getOptionMax() {
        return optionMax;
    }

    public int getRequired() {
        return required;
    }

    public String getTips() {
        return tips;
    }

    public int getViewHistory() {
        return viewHistory;
    }

    public void setAllowAdd(int allowAdd) {
        this.allowAdd = allowAdd;
    }

    public void setAllowCustom(int allowCustom) {
        this.allowCustom = allowCustom;
    }

    public void setAllowTurn(int allowTurn) {
        this.allowTurn = allowTurn;
    }

    public void setApproveEAndA(int approveEAndA) {
        this.approveEAndA = approveEAndA;
    }

    public void setApproveExamine(int approveExamine) {
        this.approveExamine = approveExamine;
    }

    public void setExamineCustoms(List<BaseModuleVO> examineCustoms) {
        this.examineCustoms = examineCustoms;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setOptionMax(Integer optionMax) {
        this.optionMax = optionMax;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setViewHistory(int viewHistory) {
        this.viewHistory = viewHistory;
    }
}
