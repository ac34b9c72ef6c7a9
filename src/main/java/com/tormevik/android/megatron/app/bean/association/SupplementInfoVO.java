/*
 * Pairs an id with a list of SupplementExtraInfoVO entries, both stored and returned as given.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class SupplementInfoVO implements Serializable {

    private String                      id;
    /**
     * The accessors are named getSetList and setSetList after this field.
     */
    private List<SupplementExtraInfoVO> setList;

    public String getId() {
        return id;
    }

    public List<SupplementExtraInfoVO> getSetList() {
        return setList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSetList(List<SupplementExtraInfoVO> setList) {
        this.setList = setList;
    }
}
