/*
 * Pairs a guid with a main business name; Network keeps a list of these as its main line entries,
 * and both fields are plain strings with no checks.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class MainLineInfo implements Serializable {
    private String guid;
    private String mainName;

    public String getGuid() {
        return guid;
    }

    public String getMainName() {
        return mainName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }
}
