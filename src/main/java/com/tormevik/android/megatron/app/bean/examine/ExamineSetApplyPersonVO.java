/*
 * Describes one approver option for an approval: its id, a type code, an icon reference and a
 * display name. It implements Serializable and adds no logic beyond the getters and setters.
 * applyType is a primitive int, so an unset type reads as 0, which is the code the field comment
 * gives for a position.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineSetApplyPersonVO implements Serializable {

    /**
     * 审批人id
     */
    private String applyId;

    /**
     * 审批人类型
     * 0:岗位
     * 1：部门
     * 2：其他
     */
    private int applyType;

    /**
     * 头像
     */
    private String icon;

    /**
     * 审批人名称
     */
    private String name;

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
