/*
 * Holds two independent flags for the agree and refuse buttons of a transferred person's
 * application; both read false until set, and nothing stops both being true.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 协会移交的人员申请按钮设置
 */
public class AssociationPersonApplyButtonVO implements Serializable{
    private boolean showAgree;  //是否显示同意按钮
    private boolean showRefuse;    //是否显示拒绝按钮

    public boolean isShowAgree() {
        return showAgree;
    }

    public boolean isShowRefuse() {
        return showRefuse;
    }

    public void setShowAgree(boolean showAgree) {
        this.showAgree = showAgree;
    }

    public void setShowRefuse(boolean showRefuse) {
        this.showRefuse = showRefuse;
    }
}
