/*
 * Carries the data for adding a department under an enterprise: a name, its parent and own
 * identifiers, the enterprise identifier, a list of personnel entries and a parent organisation
 * type. Each field has a plain getter and setter with no checks, so nulls pass through unchanged.
 */
package com.tormevik.android.megatron.app.bean.constant;

import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffMangerDTO;

import java.util.List;

public class AddEntDepartmentDTO {
    private String name;
    private String parentId;
    private String guid;
    private String entId;
    private List<EditStaffMangerDTO.EntPersonnelDTO> entPersonnelDTOList;
    /**
     * Starts at 3 unless setParentOrgType is called, and as a primitive int it is never null.
     */
    private int parentOrgType = 3;

    public String getEntId() {
        return entId;
    }

    public List<EditStaffMangerDTO.EntPersonnelDTO> getEntPersonnelDTOList() {
        return entPersonnelDTOList;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getParentOrgType() {
        return parentOrgType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntPersonnelDTOList(List<EditStaffMangerDTO.EntPersonnelDTO> entPersonnelDTOList) {
        this.entPersonnelDTOList = entPersonnelDTOList;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentOrgType(int parentOrgType) {
        this.parentOrgType = parentOrgType;
    }
}
