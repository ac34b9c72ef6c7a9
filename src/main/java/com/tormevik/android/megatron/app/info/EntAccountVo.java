/*
 * Serializable pair of an account id and account name with plain getters and setters;
 * EntShortInfoVo keeps a list of these along with the current account id.
 */
package com.tormevik.android.megatron.app.info;

import java.io.Serializable;

public class EntAccountVo implements Serializable {

    private String entAccountId;
    private String entAccountName;

    public String getEntAccountId() {
        return entAccountId;
    }

    public String getEntAccountName() {
        return entAccountName;
    }

    public void setEntAccountId(String entAccountId) {
        this.entAccountId = entAccountId;
    }

    public void setEntAccountName(String entAccountName) {
        this.entAccountName = entAccountName;
    }
}
