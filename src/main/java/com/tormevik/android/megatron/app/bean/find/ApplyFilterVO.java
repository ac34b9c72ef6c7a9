/*
 * Holds one apply-type filter value, where the UNKNOWN value of AssociationApplyType means no
 * filter is set; the constructor starts in that state, so isFilterEmpty returns true until
 * setApplyType stores another value.
 */
package com.tormevik.android.megatron.app.bean.find;

import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;

import java.io.Serializable;

/**
 * 申请筛选条件类
 */
public class ApplyFilterVO implements Serializable, Cloneable {

    private int applyType; // 申请类型（见枚举类AssociationApplyType）

    public ApplyFilterVO() {
        applyType = AssociationApplyType.UNKNOWN.getValue();
    }

    public int getApplyType() {
        return applyType;
    }

    /**
     * 筛选条件是否为空
     */
    public boolean isFilterEmpty() {
        return applyType == AssociationApplyType.UNKNOWN.getValue();
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

}
