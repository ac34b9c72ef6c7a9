/*
 * Describes a post group with its id, name, default marker, post count and state, each exposed
 * through a plain getter and setter.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

/**岗位组实体类
 *
 */
public class PostGroupVO implements Serializable {

    /**
     * Java serialization rejects stored forms whose version id differs, so change this only when
     * older serialized instances should stop loading.
     */
    private static final long serialVersionUID = -8532166955438326951L;
    
    private String groupId;
    private Integer isDefault;
    private String name;
    /**
     * Kept as a String although it holds a count, so callers must parse it before doing
     * arithmetic.
     */
    private String positionNum;
    private Integer state;

    public String getGroupId() {
        return groupId;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public Integer getState() {
        return state;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
