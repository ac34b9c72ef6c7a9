/*
 * Holds two string lists, organisation GUIDs and person IDs, which are set and read independently.
 * Both start null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class SearchAllPersonDTO implements Serializable {

    private List<String> orgGuidList;

    private List<String> personIdList;

    public List<String> getOrgGuidList() {
        return orgGuidList;
    }

    public List<String> getPersonIdList() {
        return personIdList;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show up here.
     */
    public void setOrgGuidList(List<String> orgGuidList) {
        this.orgGuidList = orgGuidList;
    }

    public void setPersonIdList(List<String> personIdList) {
        this.personIdList = personIdList;
    }
}
