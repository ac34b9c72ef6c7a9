/*
 * Describes one earlier enterprise link of a person, as held in EntPersonDetailsVO's move list: an
 * enterprise id and name, a change status code, and a remove date kept as raw text.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class EntPersonMoveListVO implements Serializable {

    /**
     * Primitive int that reads 0 when unset; the code is stored as given and not interpreted here.
     */
    private int changeStatus;
    private String entId;
    private String name;
    private String removeDate;

    public int getChangeStatus() {
        return changeStatus;
    }

    public String getEntId() {
        return entId;
    }

    public String getName() {
        return name;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }


}
