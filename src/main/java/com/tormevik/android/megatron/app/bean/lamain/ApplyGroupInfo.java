/*
 * Serializable application group made of its ApplyInfo list, a guid, a name and a default flag,
 * each stored and returned as given.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 应用分组信息
 */
public class ApplyGroupInfo implements Serializable {

    /**
     * 应用列表
     */
    private List<ApplyInfo> applyList;
    /**
     * 分组唯一id
     */
    private String guid;
    /**
     * 是否默认分组 0.不是 1.是
     */
    private int isDefault;
    /**
     * 分组名称
     */
    private String name;

    /**
     * Returns the held list, not a copy, so changes the caller makes to it show up in this group
     * as well.
     */
    public List<ApplyInfo> getApplyList() {
        return applyList;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * 1 means this is the default group and 0 means it is not; an unset value reads 0.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public void setApplyList(List<ApplyInfo> applyList) {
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
