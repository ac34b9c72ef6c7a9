/*
 * Holds an enterprise identifier, a list of person identifier strings and a single person
 * identifier for a manager request, each with a plain getter and setter and no validation.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.util.List;

public class AddManagerDTO {
    private String entId;
    private List<String> perList;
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
