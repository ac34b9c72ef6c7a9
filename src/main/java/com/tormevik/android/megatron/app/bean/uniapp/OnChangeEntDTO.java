/*
 * Enterprise id and name carried together as one parameter, with no checks, so either may be null.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public class OnChangeEntDTO {

    private String entId;
    private String entName;

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
