/*
 * Carries a single success flag that is set when the object is built and can be changed later; the
 * class has no no-argument constructor.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public class OnRequestAppPermissionVO {

    /**
     * 是否成功
     */
    private boolean isSuc;

    public OnRequestAppPermissionVO(boolean isSuc) {
        this.isSuc = isSuc;
    }

    public boolean getIsSuc() {
        return isSuc;
    }

    public void setIsSuc(boolean isSuc) {
        this.isSuc = isSuc;
    }
}
