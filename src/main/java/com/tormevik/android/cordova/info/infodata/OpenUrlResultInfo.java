/*
 * Carries one flag saying whether the page should refresh. It is false until set, and being
 * Serializable lets it travel in an Intent or Bundle.
 */
package com.tormevik.android.cordova.info.infodata;

import java.io.Serializable;

public class OpenUrlResultInfo implements Serializable {

    /**
     * 是否需要刷新
     */
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
