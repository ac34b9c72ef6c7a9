/*
 * Request body for assigning roles to one person in one enterprise: the enterprise id, the person
 * id and the list of role ids, all plain fields with no checks.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.util.List;

public class AddManagerDTO {
    /**
     * 企业Id
     */
    private String entId;

    /**
     * 角色集合，类型(roleId)
     */
    private List<String> perList;

    /**
     * 个人Id
     */
    private String personId;

    public String getEntId() {
        return entId;
    }

    public List<String> getPerList() {
        return perList;
    }

    public String getPersonId() {
        return personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPerList(List<String> perList) {
        this.perList = perList;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
