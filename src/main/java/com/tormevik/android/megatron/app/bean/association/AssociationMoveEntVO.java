/*
 * Describes one enterprise in a transfer list: its id and name, its relation to the association in
 * name, and the transfer time and status code. All are stored and returned as given. Serializable.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationMoveEntVO implements Serializable {
    private String entId;   //企业id
    private String entName; //企业名称
    private String name; //企业与协会关系
    private String removeDate; //移交时间
    /**
     * Defaults to 0, which AssociationMoveStatus.getEnumForId turns into UNKNOWN.
     */
    private int changeStatus;   //移交状态
    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getName() {
        return name;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }
}
