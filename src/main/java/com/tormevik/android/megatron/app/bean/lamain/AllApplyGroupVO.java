/*
 * Serializable application group holding its list of applications, a unique guid, a display name
 * and a default flag. It stores and returns exactly what the setters put in.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;
import java.util.List;

/**
 * 全部应用分组VO
 */
public class AllApplyGroupVO implements Serializable{
    /**
     * 应用列表
     */
    private List<AllApplyVO> applyList;
    /**
     * 唯一标识
     */
    private String guid;
    /**
     * 是否默认
     * 0 不是默认分组
     * 1 系统默认分组
     */
    private int isDefault;
    /**
     * 名称
     */
    private String name;

    /**
     * Returns the held list itself, not a copy, so edits the caller makes also change this group;
     * returns null if the list was never set.
     */
    public List<AllApplyVO> getApplyList() {
        return applyList;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * 0 marks an ordinary group and 1 the system default; an unset value also reads 0.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public void setApplyList(List<AllApplyVO> applyList) {
        this.applyList = applyList;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }
}
