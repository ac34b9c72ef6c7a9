/*
 * Serializable id-and-name pair for a customer. Both strings stay null until set, and nothing here
 * checks that they belong together.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnAddClientAndReturnVO implements Serializable {

    private String customId;
    private String customName;

    public String getCustomId() {
        return customId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
