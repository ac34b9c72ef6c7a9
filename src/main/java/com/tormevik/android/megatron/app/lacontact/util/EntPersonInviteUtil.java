/*
 * Counts how many invites the current company has sent today. The record is kept in MMKV under
 * this class's simple name, keyed by company id and stored as JSON. getInviteCount reads the
 * record and saveInviteCount increments it; a record whose time is not today counts as zero, so
 * the count restarts each day. clear removes the records of all companies.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.laset.info.EntPersonInviteVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class EntPersonInviteUtil {
    private static final String cacheKey = EntPersonInviteUtil.class.getSimpleName();

    public static void clear(){
        MMKVHelper.removeAll(cacheKey);
    }

    private static EntPersonInviteVO loadInviteVO(){
        // Returns null when nothing is stored for the current company id.
        String cache = MMKVHelper.readString(cacheKey,PreferUtils.getEntId());
        EntPersonInviteVO inviteVO = null;
        if(StringUtils.isNotEmpty(cache)){
            inviteVO = JsonUtils.toObject(cache,EntPersonInviteVO.class);
        }
        return inviteVO;
    }

    public static int getInviteCount(){
        EntPersonInviteVO inviteVO = loadInviteVO();
        if(inviteVO == null){
            inviteVO = new EntPersonInviteVO();
        }
        // Example: a stored count of 3 with yesterday's time returns 0.
        if(StringUtils.isNotEmpty(inviteVO.getTime()) && isTimeToday(inviteVO.getTime())){
            return inviteVO.getCount();
        }else{
            return 0;
        }
    }

    public static void saveInviteCount(){
        EntPersonInviteVO inviteVO = loadInviteVO();
        if(inviteVO == null){
            inviteVO = new EntPersonInviteVO();
        }
        inviteVO.setEntId(PreferUtils.getEntId());
        // A missing or stale record restarts at 1 and today's record goes up by one; either way
        // its time is set to now.
        if(StringUtils.isNotEmpty(inviteVO.getTime()) && isTimeToday(inviteVO.getTime())){
            inviteVO.setTime(DateUtil.getSYSData());
            inviteVO.setCount(inviteVO.getCount() + 1);
        }else{
            inviteVO.setTime(DateUtil.getSYSData());
            inviteVO.setCount(1);
        }

        MMKVHelper.write(cacheKey,PreferUtils.getEntId(),new Gson().toJson(inviteVO));
    }


    /**
     * Compares calendar days, so the stored time must be a string that DateUtil.strToDate can
     * parse, as written by DateUtil.getSYSData.
     */
    private static boolean isTimeToday(String sourceTime){
        Calendar sourceCalendar = Calendar.getInstance();
        sourceCalendar.setTime(DateUtil.strToDate(sourceTime));
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());

        return DateUtil.isSameDay(sourceCalendar,todayCalendar);
    }
}
