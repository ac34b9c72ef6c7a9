/*
 * Holds a count, a type and a list of nested entries, and each entry carries its own count and
 * type. Every field is set and read directly without checks.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.util.List;

public class RemindInfoVO {
    private int count;
    /**
     * Null until set, and the outer count is a separate field that is not recomputed from the
     * entries.
     */
    private List<RemindListInfo> list;
    private int type;

    public int getCount() {
        return count;
    }

    public List<RemindListInfo> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<RemindListInfo> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class RemindListInfo {
        private int count;
        private int type;

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
