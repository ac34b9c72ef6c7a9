/*
 * Describes one approval node: who approves, how several approvers combine, and what happens when
 * the node's rule yields nobody. examinePersons lists the approvers, while emptyExaminePersons and
 * emptyType together decide the fallback. anonymous and examineType are primitives and read 0 when
 * unset. emptyType, roleLevel and type are Integer and can be null.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

/**
 * 审批节点
 */
public class ExamineSetApprovalNodeVO implements Serializable {

    /**
     * anonymous 是否匿名
     * 0：否
     * 1：是
     */
    private int anonymous;

    /**
     * 节点的候选人，规则为空时返回该集合
     */
    private List<ExamineSetPersonVO> emptyExaminePersons;

    /**
     * 规则为空时，规则类型
     * 候选人不允许修改，不参与节点审批人解析逻辑。
     * 0无人审批，自动通过
     * 1指定成员审批，审批人为emptyExaminePersons中指定的人员
     * 2提单人自己审批，默认提单人为审批人
     * 3提单人审批（主管），默认提单人部门主管为审批人，继续上推,直至找到有主管的部门
     */
    private Integer emptyType;

    /**
     * 审批人
     */
    private List<ExamineSetPersonVO> examinePersons;

    /**
     * 顺序、或签、会签 0：顺序 1：或签 2：会签
     */
    private int examineType;

    /**
     * 审批人角色等级,1为公司管理员,2为平台管理员,3为订单审核人,4订单处理人,7为司机角色
     */
    private Integer roleLevel;

    /**
     * 类型 0 发起人 1 条件 2 其他
     */
    private Integer type;

    public int getAnonymous() {
        return anonymous;
    }

    public List<ExamineSetPersonVO> getEmptyExaminePersons() {
        return emptyExaminePersons;
    }

    /**
     * Can return null. Unboxing it into an int, such as in a switch or an == comparison with an
     * int, throws NullPointerException, so check it for null first.
     */
    public Integer getEmptyType() {
        return emptyType;
    }

    /**
     * This list is separate from getEmptyExaminePersons, and either list may be null until set.
     */
    public List<ExamineSetPersonVO> getExaminePersons() {
        return examinePersons;
    }

    public int getExamineType() {
        return examineType;
    }

    /**
     * Also nullable, so it needs the same null check as getEmptyType before unboxing.
     */
    public Integer getRoleLevel() {
        return roleLevel;
    }

    public Integer getType() {
        return type;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setEmptyExaminePersons(List<ExamineSetPersonVO> emptyExaminePersons) {
        this.emptyExaminePersons = emptyExaminePersons;
    }

    public void setEmptyType(Integer emptyType) {
        this.emptyType = emptyType;
    }

    public void setExaminePersons(List<ExamineSetPersonVO> examinePersons) {
        this.examinePersons = examinePersons;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
