/*
 * Three flags decide which action buttons a car application shows: agree, refuse and revoke.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 *车辆申请相关的按钮实体类
 */
public class AssociationCarApplyButtonVO implements Serializable {

    /**
     * The flags default to false, so an instance whose setters were never called hides all three
     * buttons.
     */
    private boolean showAgree;//是否展示同意按钮
    private boolean showRefuse;//是否展示拒绝按钮
    private boolean showRevocation;//是否展示撤回按钮

    public boolean isShowAgree() {
        return showAgree;
    }

    public boolean isShowRefuse() {
        return showRefuse;
    }

    public boolean isShowRevocation() {
        return showRevocation;
    }

    public void setShowAgree(boolean showAgree) {
        this.showAgree = showAgree;
    }

    public void setShowRefuse(boolean showRefuse) {
        this.showRefuse = showRefuse;
    }

    public void setShowRevocation(boolean showRevocation) {
        this.showRevocation = showRevocation;
    }
}
