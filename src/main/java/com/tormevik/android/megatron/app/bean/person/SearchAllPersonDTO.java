/*
 * Holds two id lists for a person search, one of organization guids and one of person ids; both
 * stay null until set, and the class adds no merging or checks.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.io.Serializable;
import java.util.List;

public class SearchAllPersonDTO implements Serializable {

    /**
     * 机构集合
     */
    private List<String> orgGuidList;

    /**
     * 个人集合
     */
    private List<String> personIdList;

    public List<String> getOrgGuidList() {
        return orgGuidList;
    }

    public List<String> getPersonIdList() {
        return personIdList;
    }

    public void setOrgGuidList(List<String> orgGuidList) {
        this.orgGuidList = orgGuidList;
    }

    public void setPersonIdList(List<String> personIdList) {
        this.personIdList = personIdList;
    }
}
