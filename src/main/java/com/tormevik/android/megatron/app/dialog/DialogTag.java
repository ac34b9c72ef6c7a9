/*
 * Identifies one popup request by level and uuid; equals and hashCode use both, so tags work as
 * map keys and stack entries in the priority manager.
 */
package com.tormevik.android.megatron.app.dialog;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DialogTag implements Serializable {
    /**
     * 弹窗的唯一id
     */
    String uuid;
    /**
     * 弹窗的等级
     */
    int level;

    public DialogTag(int level, @NonNull String uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DialogTag) {
            DialogTag that = (DialogTag) o;
            return this.level == that.level && this.uuid.equals(that.uuid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // uuid must be non-null here; for level 4 and uuid "a" the hash is 31*4 + 97 = 221.
        return 31 * level + uuid.hashCode();
    }
}
