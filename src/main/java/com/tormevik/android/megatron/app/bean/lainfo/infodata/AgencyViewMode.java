/*
 * Two int view-mode codes, 1 and 2; interface fields are implicitly public static final.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface AgencyViewMode {
    /**
     * 列表模式
     */
    int MODE_LIST = 1;

    /**
     * 图表模式
     */
    int MODE_CHART = 2;
}
