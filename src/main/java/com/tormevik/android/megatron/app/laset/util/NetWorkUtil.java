/*
 * Supplies the option lists for warehouse network setup: a fixed list of type labels ending in a
 * custom option, and a list of level dictionary entries built from the NetWorkLevel enum. Each
 * call builds a new list.
 */
package com.tormevik.android.megatron.app.laset.util;

import com.tormevik.android.megatron.app.bean.entindex.NetWorkLevel;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.ArrayList;
import java.util.List;

public class NetWorkUtil {

    public static List<String> getNetWorkType() {
        List<String> netWorkTypeList = new ArrayList<>();

        netWorkTypeList.add("总仓");
        netWorkTypeList.add("中转仓");
        netWorkTypeList.add("网点仓");
        netWorkTypeList.add("+自定义");

        return netWorkTypeList;
    }
    public static List<DictInfo> getNetWorkLevel() {
        List<DictInfo> dictInfoList = new ArrayList<>();
        // Entries follow the enum's declaration order.
        for (NetWorkLevel netWorkLevel : NetWorkLevel.values()) {
            // Enum constants whose value is 0 are left out of the list.
            if (netWorkLevel.getValue() != 0) {
                // Each DictInfo takes the constant's string form as its name and its int value as
                // its id.
                DictInfo dictInfo = new DictInfo();
                dictInfo.setName(netWorkLevel.getStrValue());
                dictInfo.setId(netWorkLevel.getValue());
                dictInfoList.add(dictInfo);
            }
        }
        return dictInfoList;
    }

}
