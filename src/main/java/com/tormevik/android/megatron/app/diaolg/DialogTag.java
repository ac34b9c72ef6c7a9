/*
 * Identifies one dialog by its priority level and a random UUID string; it is Serializable so it
 * can travel as an Intent extra, and two tags are equal when both level and uuid match.
 */
package com.tormevik.android.megatron.app.diaolg;

import java.io.Serializable;

/**
 * 弹窗的标签，用于标识不同的弹窗
 */
public class DialogTag implements Serializable {

    int level;
    String uuid; // 唯一标识

    public DialogTag(int level, String uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof DialogTag) {
            DialogTag o1 = (DialogTag) o;
            return level == o1.level && uuid.equals(o1.uuid);
        }

        return false;
    }

    // 与 equals 保持一致，使反序列化后的标签也能作为 Map 的键找到原记录
    @Override
    public int hashCode() {
        return 31 * level + (uuid != null ? uuid.hashCode() : 0);
    }
}
