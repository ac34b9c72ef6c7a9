/*
 * Reads and writes dictionary entries through DictInfoDao, building a new DAO on each call. The
 * last refresh time is kept as a "yyyy-MM-dd HH:mm:ss" string in the private SharedPreferences
 * file "DictDataStorage". The save methods replace stored entries by deleting first and then
 * adding the given list, and they don't touch the refresh time.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.db.dao.DictInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DictDataStorage {

    public static final String LAST_REFRESH_TIME = "LAST_REFRESH_TIME";
    private final static String preferenceName = "DictDataStorage";

    /**
     * An empty result becomes null, so callers check for null and never see an empty list.
     */
    public static List<DictInfo> getDictInfo(Context context, DictType dictType) {
        DictInfoDao dao = new DictInfoDao(context);
        List<DictInfo> dictInfoList = dao.queryByDictType(dictType.getValue());
        if (dictInfoList == null || dictInfoList.size() == 0) {
            return null;
        }
        return dictInfoList;
    }

    public static DictInfo getDictInfoByCode(Context context, String code) {
        DictInfoDao dao = new DictInfoDao(context);
        return dao.queryByDictCode(code);
    }

    /**
     * Looks up by GUID alone. A missing entry gives a new empty DictInfo instead of null, so
     * callers can read its fields without a null check.
     */
    public static DictInfo getDictInfoByGUID(Context context, DictType dictType, String guid) {
        DictInfoDao dao = new DictInfoDao(context);
        DictInfo dictInfo = dao.queryByDictGUID(guid);
        return dictInfo == null ? new DictInfo() : dictInfo;
    }

    public static DictInfo getDictInfoByGUID(Context context, String guid) {
        DictInfoDao dao = new DictInfoDao(context);
        DictInfo dictInfo = dao.queryByDictGUID(guid);
        return dictInfo == null ? new DictInfo() : dictInfo;
    }

    /**
     * An empty or null guid returns "" without touching the database; an unknown guid also gives
     * "".
     */
    public static String getDictInfoNameByGUID(Context context, String guid) {
        if (StringUtils.isEmpty(guid)) {
            return "";
        }
        DictInfoDao dao = new DictInfoDao(context);
        DictInfo dictInfo = dao.queryByDictGUID(guid);
        return dictInfo != null ? dictInfo.getName() : "";
    }

    public static String getLastRefreshTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);

        // Gives "" before the first save.
        return sp.getString(LAST_REFRESH_TIME, "");
    }

    public static void saveDictInfo(List<DictInfo> dictInfoList, Context context) {
        DictInfoDao dictInfoDao = new DictInfoDao(context);
        // Deletes every entry before adding, so the list becomes the whole table, and any entry
        // left out of it is gone.
        dictInfoDao.removeAllDictInfo();
        dictInfoDao.addAll(dictInfoList);
    }

    public static void saveDictInfo(List<DictInfo> dictInfoList, Context context, DictType dictType) {
        DictInfoDao dictInfoDao = new DictInfoDao(context);
        // Deletes only rows of this type, then adds the whole list.
        dictInfoDao.removeByDictType(dictType.getValue());
        dictInfoDao.addAll(dictInfoList);
    }

    public static void saveLastRefreshTime(Context context) {
        saveLastRefreshTime(context, new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static void saveLastRefreshTime(Context context, Date date) {
        // Same layout as DateUtil.TIME_FORMAT_INPUT_DEF, so DateUtil.strToDate(String) can read
        // the saved time back.
        SimpleDateFormat dateformat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strSDate = dateformat1.format(date);
        SharedPreferences.Editor dataEditor = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE).edit();
        dataEditor.putString(LAST_REFRESH_TIME, strSDate);
        dataEditor.commit();
    }
}
