/*
 * Pairs a mini-app's int id, which is 0 until set, with its name through plain accessors; the
 * class does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class EntMiniAppVO {
    private int miniappId;

    private String miniappName;

    public int getMiniappId() {
        return miniappId;
    }

    public String getMiniappName() {
        return miniappName;
    }

    public void setMiniappId(int miniappId) {
        this.miniappId = miniappId;
    }

    public void setMiniappName(String miniappName) {
        this.miniappName = miniappName;
    }
}
