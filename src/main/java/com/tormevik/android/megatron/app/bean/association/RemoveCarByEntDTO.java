/*
 * Request body for removing cars from an enterprise: one association id plus a single string of
 * car ids.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 企业移除车辆入参对象
 */
public class RemoveCarByEntDTO implements Serializable {

    private String associationId; /* 协会id  */
    /**
     * The caller joins the ids into one string, for example "a,b"; no splitting or trimming
     * happens here.
     */
    private String carIds;        /* 车辆id,多个用 逗号 分割  */

    public String getAssociationId() {
        return associationId;
    }

    public String getCarIds() {
        return carIds;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }
}
