/*
 * A serializable holder for the key fields of one association application: its id, the association
 * id, an integer apply type and the applying enterprise id. The accessors only store and return
 * values.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class ApplyAssociationIDVO implements Serializable {

    /** 申请ID */
    private String id;

    /** 协会ID */
    private String associationId;

    /** 申请类型 */
    private int applyType;

    /** 申请企业ID */
    private String entId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    /**
     * Primitive int, so an unset type reads 0.
     */
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
