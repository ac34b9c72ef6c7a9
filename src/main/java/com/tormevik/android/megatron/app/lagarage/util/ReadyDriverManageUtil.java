/*
 * Stores the list display mode of the driver-permit screen in MMKV under a fixed store and key, so
 * the choice outlasts restarts; a read before any write returns 2.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import com.tormevik.android.common.resource.util.MMKVHelper;

/**
 * 准驾管理工具类
 */
public class ReadyDriverManageUtil {

    /**
     * The fixed store name keeps this key apart from keys in other MMKV stores.
     */
    private static final String storeName = "ReadyDriverManageUtil";

    // 列表模式
    private static final String listViewModeKey = "listViewMode";

    /**
     * 获取列表模式，默认为2（列表模式）
     */
    public static int getListViewMode(){
        return MMKVHelper.readInt(storeName, listViewModeKey, 2);
    }

    /**
     * 设置列表模式
     */
    public static void setListViewMode(int mode){
        MMKVHelper.write(storeName, listViewModeKey, mode);
    }
}
