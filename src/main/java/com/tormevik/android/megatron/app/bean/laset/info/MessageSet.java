/*
 * Stores one person's message notification settings as an ORMLite table row keyed by personId,
 * with receive, sound and vibrate flags that all start true.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MessageSet")
public class MessageSet implements Serializable {
    /**
     * id = true makes personId the primary key, so there is one row per person id.
     */
    @DatabaseField(id = true)
    private String personId;
    /**
     * The field initialisers give true as the default, so a new object, or a row missing the
     * value, reads as enabled.
     */
    @DatabaseField
    private boolean isReceive = true;
    @DatabaseField
    private boolean isSound = true;
    @DatabaseField
    private boolean isVibrate = true;

    /**
     * ORMLite builds objects through a no-argument constructor, so this one must stay; it leaves
     * all three flags at their true defaults.
     */
    public MessageSet() {
        super();
    }

    public boolean getIsReceive() {
        return isReceive;
    }

    public boolean getIsSound() {
        return isSound;
    }

    public boolean getIsVibrate() {
        return isVibrate;
    }

    public String getPersonId() {
        return personId;
    }

    public void setIsReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public void setIsSound(boolean isSound) {
        this.isSound = isSound;
    }

    public void setIsVibrate(boolean isVibrate) {
        this.isVibrate = isVibrate;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String toString() {
        return "MessageSet [personId=" + personId + ", isReceive=" + isReceive + ", isSound=" + isSound
                + ", isVibrate=" + isVibrate + "]";
    }

    /**
     * Sets only the key and leaves all three flags true, giving a new person the default settings.
     */
    public MessageSet(String personId) {
        super();
        this.personId = personId;
    }
}
