/*
 * Turns a region code into the code and name of its city and delivers them through a callback.
 * Codes with one of the four municipality prefixes map straight to a fixed code and name on the
 * calling thread. Any other non-empty code is looked up in the local city database on a background
 * task, which steps from a lower-level region to its parent city and posts the result back. An
 * empty code gives null, null at once.
 */
package com.tormevik.android.megatron.app.safe.util;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.common.resource.util.StringUtils;

public class SafeUtil {

    /**
     * 去除市这个字
     */
    private static String trimCitySuffix(String input) {
        // Removes one trailing 市 only; null, empty and other names are returned unchanged.
        if (StringUtils.isNotEmpty(input) && input.endsWith("市")) {
            return input.substring(0, input.length() - 1);
        } else {
            return input;
        }
    }

    private static void resolveMunicipalityRegion(String regionCode, OnHandleRegionCodeAndCityNameResult callback) {
        String code;
        String name;

        // Called only after isMunicipalityCode matched, so the final branch covers the remaining
        // prefix 50.
        if (regionCode.startsWith("11")) {
            code = "110000";
            name = "北京";
        } else if (regionCode.startsWith("12")) {
            code = "120000";
            name = "天津";
        } else if (regionCode.startsWith("31")) {
            code = "310000";
            name = "上海";
        } else {
            code = "500000";
            name = "重庆";
        }
        callback.onResult(code, name);
    }

    private static boolean isMunicipalityCode(String regionCode) {
        String[] provinceCodeArr = {"11", "12", "31", "50"};

        // Matches by prefix, so for example 110105 counts as the 11 municipality; an empty code
        // matches nothing.
        if (StringUtils.isNotEmpty(regionCode)) {
            for (String provinceCode : provinceCodeArr) {
                if (regionCode.startsWith(provinceCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void handleRegionCodeAndCityName(@NonNull Context context,
                                                   String regionCode,
                                                   OnHandleRegionCodeAndCityNameResult callback) {
        // Without a callback there is nowhere to report, so no lookup runs.
        if (callback == null) {
            return;
        }

        // Non-empty, non-municipality codes go to CityLookupTask with the application context, so
        // the background task holds no reference to the caller's Activity.
        if (StringUtils.isEmpty(regionCode)) {
            callback.onResult(null, null);
        } else if (isMunicipalityCode(regionCode)) {
            // 直辖市直接返回对应的编码和名称
            resolveMunicipalityRegion(regionCode, callback);
        } else {
            // 获取城市名称
            new CityLookupTask(context.getApplicationContext(), regionCode, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public interface OnHandleRegionCodeAndCityNameResult {
        /**
         * @param regionCode 地区/城市编码
         * @param regionName 地区/城市名称
         */
        void onResult(String regionCode, String regionName);
    }

    /**
     * Fills regionCode and regionName on the background thread and reads them in onPostExecute on
     * the main thread; when a row is missing both stay null.
     */
    static class CityLookupTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String cityCode;
        private String regionCode;
        private String regionName;
        private OnHandleRegionCodeAndCityNameResult resultCallback;

        CityLookupTask(Context context, String cityCode, OnHandleRegionCodeAndCityNameResult resultCallback) {
            this.context = context;
            this.cityCode = cityCode;
            this.resultCallback = resultCallback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DBHelper dbHelper = new DBHelper(context);
            City city = dbHelper.getCityByCode(cityCode);
            if (city != null) {
                // A city-level row is used as is; any other level is replaced by its parent row,
                // one step up only, and either name loses a trailing 市.
                if ("city".equals(city.getLevel())) {
                    regionCode = city.getCode();
                    regionName = trimCitySuffix(city.getRegName());
                } else {
                    City parentCity = dbHelper.getCityByCode(city.getParentCode());
                    if (parentCity != null) {
                        regionCode = parentCity.getCode();
                        regionName = trimCitySuffix(parentCity.getRegName());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The callback always runs, with nulls when no city was found.
            resultCallback.onResult(regionCode, regionName);
        }
    }
}
