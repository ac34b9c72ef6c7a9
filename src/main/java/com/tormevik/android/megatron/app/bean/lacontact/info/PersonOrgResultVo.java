/*
 * Groups an organization list with an all-organizations flag as the two parts of one result; both
 * are plain fields, with the flag defaulting to false and the list null until set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

import java.util.List;

public class PersonOrgResultVo {
    private boolean isAllOrg;
    private List<PersonOrganizationVo> orgList;

    public PersonOrgResultVo() {
    }

    public boolean getIsAllOrg() {
        return isAllOrg;
    }

    public List<PersonOrganizationVo> getOrgList() {
        return orgList;
    }

    public void setIsAllOrg(boolean allOrg) {
        isAllOrg = allOrg;
    }

    public void setOrgList(List<PersonOrganizationVo> orgList) {
        this.orgList = orgList;
    }
}
