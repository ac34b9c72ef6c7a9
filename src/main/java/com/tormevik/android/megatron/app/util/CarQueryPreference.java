/*
 * Keeps one car list as a Gson JSON string under a single key in a private SharedPreferences file
 * named after TAG. save writes it, get reads it back and clear wipes the whole file.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.common.resource.util.StringUtils;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 车辆信息列表 本地偏好设置
 */
public class CarQueryPreference {
    public static final String TAG = "CarQueryPreference";

    public static final String KEY_CAR_QUERY_LIST = "KEY_CAR_QUERY_LIST";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * 存储车辆信息列表
     *
     * @param context
     * @param carQueryList 车辆信息列表
     */
    public static void save(Context context, List<CarQuery> carQueryList) {
        // A null or empty list is ignored, so the earlier saved list stays; call clear to remove
        // it.
        if (carQueryList == null || carQueryList.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String carQueryListJson = gson.toJson(carQueryList);
        SharedPreferences sp = getSp(context);
        // commit writes synchronously on the calling thread.
        sp.edit().putString(KEY_CAR_QUERY_LIST, carQueryListJson).commit();
    }

    public static List<CarQuery> get(Context context) {
        SharedPreferences sp = getSp(context);
        String carQueryListJson = sp.getString(KEY_CAR_QUERY_LIST, null);
        if (StringUtils.isNotEmpty(carQueryListJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<CarQuery> element type that erasure
            // would drop, so Gson builds CarQuery objects rather than maps.
            Type type = new TypeToken<List<CarQuery>>() {
            }.getType();
            return gson.fromJson(carQueryListJson, type);
        }
        // Null, not an empty list, when nothing is stored.
        return null;
    }

    /**
     * 清空保存的车辆信息列表
     */
    public static void clear(Context context) {
        getSp(context).edit().clear().commit();
    }

}
