/*
 * Keeps a newest-first list of recently used AreaInfo stops as one JSON string in an MMKV store.
 * Every save re-reads and rewrites the whole list.
 */
package com.tormevik.android.megatron.app.latask.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 最后一条记录的地址的历史操作统一类
 */
public class LastAddressHistoryUtils {

    public static final String TAG = "LastAddressHistoryUtils";
    public static final String DATA_TAG = "history";

    /**
     * 清除历史数据
     */
    public static void cleanHistory() {
        MMKVHelper.removeAll(TAG);
    }

    /**
     * 获取历史数据
     */
    public static List<AreaInfo> getHistory() {
        String history = MMKVHelper.readString(TAG, DATA_TAG);

        return new Gson().fromJson(history, new TypeToken<List<AreaInfo>>() {
        }.getType());
    }

    /**
     * 插入一条新的数据
     */
    public static void saveNewData(AreaInfo areaInfo) {

        // A null history is treated as an empty list.
        List<AreaInfo> oldList = getHistory();
        if (oldList == null) {
            oldList = new ArrayList<>();
        }

        for (int i = 0; i < oldList.size(); i++) {
            // Entries that compareAreaInfoAFormB matches with the new stop are removed before it
            // is put at the front.
            if (AreaInfo.compareAreaInfoAFormB(areaInfo, oldList.get(i))) {
                oldList.remove(oldList.get(i));
            }
        }

        //当达到10条记录时，移除最后一条数据
        if (oldList.size() == 10) {
            // Dropping the oldest entry before inserting keeps the list at ten.
            oldList.remove(9);
        }

        // Index 0 holds the newest stop.
        oldList.add(0, areaInfo);

        //存入缓存
        MMKVHelper.write(TAG, DATA_TAG, new Gson().toJson(oldList));
    }
}
