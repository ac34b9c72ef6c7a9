/*
 * Carries the parameters of one post: enterprise id, group id, guid, default marker, head count,
 * name and a job state, set and read through plain accessors with no checks.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

/**岗位参数实体
 *
 */
public class PostParamsVO implements Serializable {
    private static final long serialVersionUID = -7401346116125004824L;

    /** 企业Id */
    private String entId;
    /** 岗位所属岗位组 */
    private String groupId;
    /**岗位guid */
    private String guid;
    /** 是否为默认岗位 */
    private int isDefault;
    /** 岗位人数 */
    private Integer peopleNumber;
    /** 岗位名称 */
    private String postName;
    /** 状态 */
    private Integer mJobState;


    public String getEntId() {
        return entId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * isDefault is a primitive int, so an unset value reads as 0 and never null, unlike the
     * Integer fields beside it.
     */
    public int getIsDefault() {
        return isDefault;
    }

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
        this.mJobState = jobState;
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Writes the same mJobState field as setJobState, so the later call wins. For example,
     * setJobState(1) followed by setStatus(2) leaves getJobState returning 2.
     */
    public void setStatus(Integer status) {
        this.mJobState = status;
    }
}
