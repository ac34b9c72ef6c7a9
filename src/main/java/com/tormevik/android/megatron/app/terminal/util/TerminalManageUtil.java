/*
 * Reads and writes the terminal list view mode as an int in a named MMKV store.
 */
package com.tormevik.android.megatron.app.terminal.util;

import com.tormevik.android.common.resource.util.MMKVHelper;

public class TerminalManageUtil {
    private static final String storeName = "TerminalManageUtil";

    // 列表模式
    private static final String listViewModeKey = "listViewMode";

    /**
     * 获取列表模式
     *
     * @return
     */
    public static int getListViewMode(){
        // Returns 2 until setListViewMode has stored a value.
        return MMKVHelper.readInt(storeName,listViewModeKey,2);
    }

    /**
     * 设置列表模式
     *
     * @param mode
     */
    public static void setListViewMode(int mode){
        MMKVHelper.write(storeName,listViewModeKey,mode);
    }
}
