/*
 * Int view-mode codes: 1 for a list, 2 for a tree.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public interface ListViewMode {
    /**
     * 列表模式
     */
    int MODE_LIST = 1;

    /**
     * 树形结构模式
     */
    int MODE_ORGANIZATION = 2;
}
