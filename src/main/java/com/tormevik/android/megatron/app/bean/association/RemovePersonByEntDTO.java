/*
 * Request body for removing people, where both the person ids and the association ids travel as
 * comma-separated strings built by the caller.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 移除人员做入参对象
 */
public class RemovePersonByEntDTO {

    private String personIds;           /* 人员唯一标识，用逗号分隔 */
    private String associationIds;      /* 协会唯一标识，用逗号分隔 */

    public String getAssociationIds() {
        return associationIds;
    }

    public String getPersonIds() {
        return personIds;
    }

    public void setAssociationIds(String associationIds) {
        this.associationIds = associationIds;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }
}
