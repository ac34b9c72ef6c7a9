/*
 * ORMLite-mapped row recording, per user and enterprise, whether the default mini app setting
 * should apply. The id column is generated by the database on insert, and shouldDefault starts
 * true, so a newly built row opts in unless it is cleared.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DefaultMiniAppStatus")
public class DefaultMiniAppStatus {
    /**
     * There is no getter or setter for id; ORMLite fills the field through reflection after an
     * insert.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String baseUserId;
    @DatabaseField
    private String entId;
    @DatabaseField
    private boolean shouldDefault = true;

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getEntId() {
        return entId;
    }

    public boolean isShouldDefault() {
        return shouldDefault;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setShouldDefault(boolean shouldDefault) {
        this.shouldDefault = shouldDefault;
    }

    @Override
    public String toString() {
        // id is left out, so two rows with the same user, enterprise and flag print identically.
        return "DefaultMiniAppStatus{" +
                "baseUserId='" + baseUserId + '\'' +
                ", entId='" + entId + '\'' +
                ", shouldDefault=" + shouldDefault +
                '}';
    }
}
