/*
 * Request holder with three string fields for adding an application: a group id, a target id and a
 * type. Each field stays null until its setter runs, and nothing here validates the values.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 添加应用入参
 */
public class AddApplyDTO {

    private String groupId;
    private String targetId;
    private String type;

    public String getGroupId() {
        return groupId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
