/*
 * Builds the five time-range options for filtering incoming payments, in display order: all, last
 * week, last 15 days, last 30 days and custom. The three relative ranges end on today's date and
 * start a fixed number of days earlier, both as "yyyy-MM-dd" strings. The all and custom options
 * leave both bounds unset.
 */
package com.tormevik.android.megatron.app.ui.association.util;

import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收款管理进账选择时间类型工具类
 */
public class IncomeTimeTypeDataUtil {
    /**
     * 获取进账选择时间类型集合
     * @return List<IncomeTimeTypeVO> 类型为IncomeTimeTypeVO的集合对象
     */
    public static List<IncomeTimeTypeVO> getIncomeTimeTypeList(){

        List<IncomeTimeTypeVO> dataList = new ArrayList<>();
        IncomeTimeTypeVO item;
        // Today is read once, so all three relative ranges share the same end date even if the
        // clock passes midnight during the call.
        Date nowDate = Calendar.getInstance().getTime();
        String today = DateUtil.convertDateFormat(nowDate, "yyyy-MM-dd");

        item = new IncomeTimeTypeVO();
        item.setTitle("全部");
        item.setType(IncomeTimeType.ALL.getValue());
        dataList.add(item);

        item = new IncomeTimeTypeVO();
        item.setTitle("近一周");
        item.setType(IncomeTimeType.LAST_1_WEEK.getValue());
        item.setEndTime(today);
        // A negative day count moves the date back, so -7 gives the date one week before today.
        item.setStartTime(DateUtil.getAddedDateByDays(today,"yyyy-MM-dd",-7));
        dataList.add(item);

        item = new IncomeTimeTypeVO();
        item.setTitle("近15天");
        item.setType(IncomeTimeType.LAST_15_DAY.getValue());
        item.setEndTime(today);
        item.setStartTime(DateUtil.getAddedDateByDays(today,"yyyy-MM-dd",-15));
        dataList.add(item);

        item = new IncomeTimeTypeVO();
        item.setTitle("近30天");
        item.setType(IncomeTimeType.LAST_30_DAY.getValue());
        item.setEndTime(today);
        item.setStartTime(DateUtil.getAddedDateByDays(today,"yyyy-MM-dd",-30));
        dataList.add(item);

        // Custom gets neither a start nor an end time here.
        item = new IncomeTimeTypeVO();
        item.setTitle("自定义");
        item.setType(IncomeTimeType.CUSTOM.getValue());
        dataList.add(item);
        return dataList;
    }
}
