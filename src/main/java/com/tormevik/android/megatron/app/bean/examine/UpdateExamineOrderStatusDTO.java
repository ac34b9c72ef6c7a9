/*
 * Holds an enterprise id, a business id and an int type code in a serializable object with plain
 * accessors.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class UpdateExamineOrderStatusDTO implements Serializable {
    private String entId;
    private String businessId;
    /**
     * Defaults to 0 when never set; no range is checked here.
     */
    private int type;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
