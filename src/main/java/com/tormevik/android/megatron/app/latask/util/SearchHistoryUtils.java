/*
 * Stores search histories as JSON strings in a private SharedPreferences file named after TAG, one
 * key per caller-chosen tag. AreaInfo lists are saved and read whole under any tag. Class lines
 * have their own key holding at most ten entries, newest first, and a repeated guid is moved to
 * the front instead of being added again. Every write uses commit, so it completes before the call
 * returns.
 */
package com.tormevik.android.megatron.app.latask.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储SharePreferences
 */
public class SearchHistoryUtils {

    public static final String TAG = "SearchHistoryUtils";
    public static final String KEY_CLASS_LINE_HISTORY = "LATSelectClassLineHistory";

    /**
     * 清除历史数据
     */
    public static void cleanHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the file, including the class line history.
        editor.clear();
        editor.commit();
    }

    /**
     * 保存该条数据
     *
     * @param history 数据转json字符串
     */
    public static void saveHistory(Context context, String tag, String history) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites whatever was stored under tag.
        editor.putString(tag, history);
        editor.commit();
    }

    /**
     * 保存该条数据
     */
    public static void saveHistory(Context context, String tag, List<AreaInfo> history) {
        // Serializes the whole list with Gson and stores it as one string.
        saveHistory(context, tag, new Gson().toJson(history));
    }

    /**
     * 保存线路
     */
    public static void addClassLineInHistoryList(Context context, EntClassLineVo classLine) {
        // The open flag is cleared before storing, so every stored line has isOpenNetwork false.
        classLine.setIsOpenNetwork(false);
        List<EntClassLineVo> oldList = getClassLineHistory(context);

        // With nothing stored yet, the list starts with this line alone.
        if (oldList == null) {
            List<EntClassLineVo> newList = new ArrayList<>();
            newList.add(classLine);
            saveHistory(context, KEY_CLASS_LINE_HISTORY, new Gson().toJson(newList));
        } else {
            for (int i = 0; i < oldList.size(); i++) {
                // A line whose guid is already stored is moved to the front and saved without any
                // size check, so the count does not change.
                if (oldList.get(i).getGuid().equals(classLine.getGuid())) {
                    oldList.remove(i);
                    oldList.add(0, classLine);
                    saveHistory(context, KEY_CLASS_LINE_HISTORY, new Gson().toJson(oldList));
                    return;
                }
            }
            // A new line is prepended; at ten or more entries the last one is dropped first, so a
            // full list of ten stays at ten.
            if (oldList.size() < 10) {
                oldList.add(0, classLine);
            } else {
                oldList.remove(oldList.size() - 1);
                oldList.add(0, classLine);
            }
            saveHistory(context, KEY_CLASS_LINE_HISTORY, new Gson().toJson(oldList));
        }
    }

    /**
     * 获取该条历史数据
     *
     * @return 数据对象
     */
    public static List<AreaInfo> getHistory(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        List<AreaInfo> result = null;
        // A missing key leaves the result null rather than an empty list.
        String historyStr = sp.getString(tag, null);

        if (historyStr != null) {
            Gson gson = new GsonBuilder().create();
            result = gson.fromJson(historyStr, new TypeToken<List<AreaInfo>>() {
            }.getType());
        }

        return result;
    }

    /**
     * 获取该条历史数据
     *
     * @return 数据转json字符串
     */
    public static String getHistoryString(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String result = null;
        // Returns the raw JSON, or null when the tag was never saved.
        String historyStr = sp.getString(tag, result);

        return historyStr;
    }

    /**
     * 获取线路地址，目前存储10条
     */
    public static List<EntClassLineVo> getClassLineHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        List<EntClassLineVo> result = null;
        String historyStr = sp.getString(KEY_CLASS_LINE_HISTORY, null);

        if (historyStr != null) {
            Gson gson = new GsonBuilder().create();
            // Reads the same key that addClassLineInHistoryList writes, and returns null when it
            // is absent.
            result = gson.fromJson(historyStr, new TypeToken<List<EntClassLineVo>>() {
            }.getType());
        }
        return result;
    }
}
