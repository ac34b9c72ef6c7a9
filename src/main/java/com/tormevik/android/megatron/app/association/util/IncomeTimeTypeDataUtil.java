/*
 * Builds the choices for an income date-range filter: all, last week, last 15 days, last 30 days
 * and custom, in that order, with start and end dates filled in only for the three fixed ranges.
 */
package com.tormevik.android.megatron.app.association.util;

import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;
import com.tormevik.android.megatron.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收入时间类型数据
 */
public class IncomeTimeTypeDataUtil  {

    public static List<IncomeTimeTypeVO> getIncomeTimeTypeList() {
        List<IncomeTimeTypeVO> incomeTimeTypeVOS = new ArrayList<>();

        // The all entry, like the custom one, carries no start or end time.
        IncomeTimeTypeVO allType = new IncomeTimeTypeVO();
        allType.setTitle("全部");
        allType.setType(IncomeTimeType.ALL.getValue());
        incomeTimeTypeVOS.add(allType);

        // The list is rebuilt on each call, so the end date is the current day at the time of the
        // call, formatted as yyyy-MM-dd.
        Date currDate = Calendar.getInstance().getTime();
        String endTime = DateUtil.convertDateFormat(currDate, "yyyy-MM-dd");

        IncomeTimeTypeVO last1WeekType = new IncomeTimeTypeVO();
        last1WeekType.setTitle("近一周");
        last1WeekType.setType(IncomeTimeType.LAST_1_WEEK.getValue());
        last1WeekType.setEndTime(endTime);
        // The start is the end date moved back by the day count through DateUtil, here -7, in the
        // same format; the 15- and 30-day entries use -15 and -30 in the same way.
        last1WeekType.setStartTime(DateUtil.getAddedDateByDays(endTime, "yyyy-MM-dd", -7));
        incomeTimeTypeVOS.add(last1WeekType);

        IncomeTimeTypeVO last15DayType = new IncomeTimeTypeVO();
        last15DayType.setTitle("近15天");
        last15DayType.setType(IncomeTimeType.LAST_15_DAY.getValue());
        last15DayType.setEndTime(endTime);
        last15DayType.setStartTime(DateUtil.getAddedDateByDays(endTime, "yyyy-MM-dd", -15));
        incomeTimeTypeVOS.add(last15DayType);

        IncomeTimeTypeVO last30DayType = new IncomeTimeTypeVO();
        last30DayType.setTitle("近30天");
        last30DayType.setType(IncomeTimeType.LAST_30_DAY.getValue());
        last30DayType.setEndTime(endTime);
        last30DayType.setStartTime(DateUtil.getAddedDateByDays(endTime, "yyyy-MM-dd", -30));
        incomeTimeTypeVOS.add(last30DayType);

        IncomeTimeTypeVO customType = new IncomeTimeTypeVO();
        customType.setTitle("自定义");
        customType.setType(IncomeTimeType.CUSTOM.getValue());
        incomeTimeTypeVOS.add(customType);

        return incomeTimeTypeVOS;
    }
}
