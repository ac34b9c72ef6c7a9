/*
 * Represents one post group in a group list: its id and name, a position name, a state, and the
 * list of PostItemVO entries that belong to it.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;
import java.util.List;

/**岗位组列表的岗位组实体
 *
 */
public class PostVO implements Serializable {
    /**
     * Keep this explicit serialization version unchanged while stored or transferred serialized
     * instances must still load.
     */
    private static final long serialVersionUID = 7717069023403876190L;
    
    private String groupId;
    private String positionGroupName;
    private String positionName;
    private List<PostItemVO> positionVoList;
    private Integer state;

    public String getGroupId() {
        return groupId;
    }

    public String getPositionGroupName() {
        return positionGroupName;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to it show
     * up in this object.
     */
    public List<PostItemVO> getPositionVoList() {
        return positionVoList;
    }

    public Integer getState() {
        return state;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPositionGroupName(String positionGroupName) {
        this.positionGroupName = positionGroupName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPositionVoList(List<PostItemVO> positionVoList) {
        this.positionVoList = positionVoList;
    }

    public void setState(Integer state) {
        this.state = state;
    }

}
