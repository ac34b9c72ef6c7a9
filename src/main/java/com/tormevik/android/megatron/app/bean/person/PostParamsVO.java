/*
 * Describes one post of an enterprise: key, enterprise id, group id, name, default flag, state and
 * head count. isDefault is a primitive and reads 0 when unset, while the state and head count are
 * Integer and stay null.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.io.Serializable;

public class PostParamsVO implements Serializable {
    /**
     * Fixes the serialization id so Java does not derive one from the class shape.
     */
    private static final long serialVersionUID = -7401346116125004824L;

    /**
     * 主键
     */
    private String guid;

    /**
     * 企业Id
     */
    private String entId;

    /**
     * 维度岗位用途id
     */
    private String groupId;

    /**
     * 岗位名称
     */
    private String postName;

    /**
     * 是否是默认岗位
     */
    private int isDefault;

    /**
     * 岗位状态
     */
    private Integer mJobState;

    /**
     * 岗位具有的人数
     */
    private Integer peopleNumber;

    public String getEntId() {
        return entId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGuid() {
        return guid;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * May return null; unboxing it into an int would throw.
     */
    public Integer getJobState() {
        return mJobState;
    }

    public Integer getPeopleNumber() {
        return peopleNumber;
    }

    public String getPostName() {
        return postName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setJobState(Integer jobState) {
        mJobState = jobState;
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Writes the same mJobState as setJobState, so whichever of the two runs last decides what
     * getJobState returns.
     */
    public void setStatus(Integer jobState) {
        mJobState = jobState;
    }

}
