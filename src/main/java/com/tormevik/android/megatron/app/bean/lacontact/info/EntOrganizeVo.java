/*
 * Holds one organization node for display and selection: its key, name, parent key, level, two
 * counters and a checked flag. Plain getters and setters share the fields with no checks, and the
 * class is Serializable so instances can be passed whole.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntOrganizeVo implements Serializable {
    private String guid;//主键
    private String name;//名称
    /**
     * Defaults to false and changes only through setChecked.
     */
    private boolean isChecked; //选中标记，用于选择组织机构
    private long perNum;
    private long terminalNum;
    private String parentId;//上级id
    private int orgLevel;//组织层级

    public EntOrganizeVo() {
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public String getParentId() {
        return parentId;
    }

    public long getPerNum() {
        return perNum;
    }

    public long getTerminalNum() {
        return terminalNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPerNum(long perNum) {
        this.perNum = perNum;
    }

    public void setTerminalNum(long terminalNum) {
        this.terminalNum = terminalNum;
    }

    @Override
    public String toString() {
        // The text includes guid, name, perNum, parentId and orgLevel; terminalNum and isChecked
        // are not part of it.
        return "EntOrganizeVo{" +
                "guid='" + guid + '\'' +
                ", name='" + name + '\'' +
                ", perNum=" + perNum +
                ", parentId='" + parentId + '\'' +
                ", orgLevel=" + orgLevel +
                '}';
    }
}
