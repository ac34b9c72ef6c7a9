/*
 * Holds a move-type and a move-state filter for personnel changes, each starting at its enum's
 * UNKNOWN value, so a new instance reports isFilterEmpty as true. The filter counts as empty only
 * when both values are UNKNOWN, and setting either one to another value makes it non-empty.
 */
package com.tormevik.android.megatron.app.bean.find;

import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;

import java.io.Serializable;

/**
 * 人员调动筛选条件类
 */
public class PersonMoveFilterVO implements Serializable, Cloneable {

    private int moveType; // 调动类型（见枚举类AssociationPersonChangeRecordType）
    private int moveState; // 调动状态（见枚举类AssociationMoveStatus）

    public PersonMoveFilterVO() {
        moveType = AssociationPersonChangeRecordType.UNKNOWN.getValue();
        moveState = AssociationMoveStatus.UNKNOWN.getValue();
    }

    /**
     * super.clone makes a shallow field copy; since both fields are ints, the copy is fully
     * independent of the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getMoveState() {
        return moveState;
    }

    public int getMoveType() {
        return moveType;
    }

    /**
     * 筛选条件是否为空
     */
    public boolean isFilterEmpty() {
        return moveType == AssociationPersonChangeRecordType.UNKNOWN.getValue()
                && moveState == AssociationMoveStatus.UNKNOWN.getValue();
    }

    public void setMoveState(int moveState) {
        this.moveState = moveState;
    }

    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }

}
