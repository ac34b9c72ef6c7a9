/*
 * Mirrors the flags, tips, required and optionMax fields of ExamineApprovalSetupDTO, with two
 * differences. The custom modules are held as raw Gson JsonElement trees rather than typed
 * objects, and optionMax is a primitive int. Each getter returns the stored field directly, and
 * each setter overwrites it without checks. Because the custom list is untyped, code that reads it
 * has to inspect each element's JSON structure itself. The list is null until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * 流程接口
 */
public class ExamineApprovalSetupVO implements Serializable {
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
    private List<JsonElement> examineCustoms;
    /**
     * 是否在审批单列表隐藏
     * 0、是
     * 1、否
     */
    private int hide;
    /**
     * 若type为选择列表时，选择最大限制
     */
    private int optionMax;
    /**
     * 是否为必填 0、必填 1、非必填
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

    /**
     * The list holds JSON trees as given. Callers must check each element's kind, such as object
     * or array, before reading members from it.
     */
    public List<JsonElement> getExamineCustoms() {
        return examineCustoms;
    }

    public int getHide() {
        return hide;
    }

    /**
     * optionMax is a primitive int, so an unset limit reads as 0 rather than null. This differs
     * from the Integer in ExamineApprovalSetupDTO, where generateDefaultInstance supplies 500.
     */
    public int getOptionMax() {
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

    public void setExamineCustoms(List<JsonElement> examineCustoms) {
        this.examineCustoms = examineCustoms;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setOptionMax(int optionMax) {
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
