/*
 * Carries the id and kind of an application to revoke; applyType codes 1 and 2 equal the values of
 * AssociationApplyType's TYPE_JOIN and STATUS_EXIT.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 撤销申请DTO
 */
public class AssociationCancelApplyDTO implements Serializable {
    private String applyId;//申请Id
    private int applyType;//申请类型：1加入；2退出

    public String getApplyId() {
        return applyId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
}
