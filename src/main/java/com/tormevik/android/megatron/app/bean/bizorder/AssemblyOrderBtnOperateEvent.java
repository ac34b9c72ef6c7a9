/*
 * Carries one int operation code, set by the constructor and replaceable through setBtnOperate,
 * stored as given with no range check.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 托运管理按钮操作Event
 *
 */
public class AssemblyOrderBtnOperateEvent {

    /**
     * 操作类型，参考AssemblyOrderBtnOperate中的常量
     */
    private int btnOperate;

    public AssemblyOrderBtnOperateEvent(int btnOperate) {
        this.btnOperate = btnOperate;
    }

    public int getBtnOperate() {
        return btnOperate;
    }

    public void setBtnOperate(int degree) {
        this.btnOperate = degree;
    }
}
