/*
 * Saves and reads the driver-list layout mode as an int in MMKV under this class's tag.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.tormevik.android.common.resource.util.MMKVHelper;

/**
 * 司机管理工具类
 */
public class DriverManageUtil {

    private static final String tag = "DriverManageUtil";

    private static final String listViewModeKey = "listViewMode";

    /**
     * 设置司机管理列表的排版模式
     */
    public static void setListViewMode(int listViewMode){
        MMKVHelper.write(tag,listViewModeKey,listViewMode);
    }

    /**
     * 获取司机管理列表的排版模式，默认为2
     */
    public static int getListViewMode(){
        // Returns 2 when no mode has been saved yet.
        return MMKVHelper.readInt(tag,listViewModeKey,2);
    }
}
