/*
 * Request body for removing a person from an association; it names the association, the leave or
 * transfer record and the action to take.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 删除人员DTO
 */
public class AssociationDeletePersonDTO implements Serializable {
    private String entId; //协会id
    private String relationId; //关系id（离开/转出记录Id）
    /**
     * Codes 1 and 2 equal AssociationDeletePersonType's DELETE_THIS_PERSON and
     * DELETE_RELATIONSHIP; an unset field reads 0.
     */
    private int type;//操作类型 1删除该人员 2删除关系

    public String getEntId() {
        return entId;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getType() {
        return type;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
