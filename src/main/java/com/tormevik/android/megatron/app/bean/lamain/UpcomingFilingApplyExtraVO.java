/*
 * Carries one filing-apply id for a to-do item. The id stays null until setApplyId is called, and
 * it is stored without checks.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class UpcomingFilingApplyExtraVO implements Serializable {
    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
