/*
 * Keeps an in-memory cache of City rows keyed by region code and fills it from DBHelper in the
 * background. Callers first hand codes to saveCitiesByRegionCodes and wait for the listener. Only
 * after that do the lookup methods, which read the cache and never the database, return data.
 * Requests queue up and are drained by one LoadCitiesTask at a time, with the loading flag telling
 * whether a task is running. The name helpers split a City's comma-separated detailsName, whose
 * first field is the province.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.util.DBHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CityManager {
    /**
     * Built from the application context, so the instance never holds an Activity.
     */
    private static CityManager instance;
    /**
     * Only found cities are stored, so a code absent from the database is looked up again on every
     * request.
     */
    private ConcurrentHashMap<String, City> cityCache; // 已加载的城市缓存
    /**
     * Set when saveCitiesByRegionCodes starts a task and cleared by that task's onPostExecute.
     */
    private boolean loading;
    private DBHelper dbHelper;

    /**
     * Each entry pairs one caller's codes with its listener, and the task polls them in arrival
     * order.
     */
    private ConcurrentLinkedQueue<PendingRequest> pendingRequests;

    private CityManager(Context context) {
        dbHelper = new DBHelper(context);
        cityCache = new ConcurrentHashMap<>();
        pendingRequests = new ConcurrentLinkedQueue<>();
        loading = false;
    }

    // 判断所有城市代码是否都已缓存
    private boolean isAllCached(List<String> regionCodes) {
        // For example, {"", "110101"} counts as all cached once "110101" is, since empty and null
        // codes are ignored.
        for (String regionCode : regionCodes) {
            // 空字符串或null跳过
            if (StringUtils.isNotEmpty(regionCode) && !cityCache.containsKey(regionCode)) {
                return false;
            }
        }
        return true;
    }

    public static CityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取城市对象
     *
     * @param cityCode 城市代码
     * @return 城市对象
     */
    public City getCityByRegionCode(String cityCode) {
        // Reads the cache only. The result is null until the code has been loaded, and stays null
        // when the database had no row.
        if (cityCode != null && cityCache.containsKey(cityCode)) {
            return cityCache.get(cityCode);
        }
        return null;
    }

    /**
     * 获取城市名称
     *
     * @param cityCode 城市代码
     * @return 城市名称
     */
    public String getCityNameByRegionCode(String cityCode){
        if (cityCode != null && cityCache.containsKey(cityCode)) {
            City city = cityCache.get(cityCode);
            //detailsName包含省市区县，比如"天津,天津,市辖区,和平区"，以英文半角逗号分隔
            if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
                // For example, "广东省,深圳市,南山区" gives "深圳市". With fewer than two fields the method
                // returns null.
                String[] parts = city.getDetailsName().split(",");
                if(parts.length>=2){
                    return parts[1];//获取城市名
                }
            }
        }
        return null;
    }

    /**
     * 获取城市行政区划名称
     *
     * @param regionCode 行政区划代码
     * @param separator 分隔符
     * @return 返回以分隔符连接的行政区划名称，比如:广东省 深圳市 南山区
     */
    public String getDetailsNameByRegionCode(String regionCode,String separator){
        if (regionCode != null && cityCache.containsKey(regionCode)) {
            City city = cityCache.get(regionCode);
            //detailsName包含省市区县，比如"天津,天津,市辖区,和平区"，以英文半角逗号分隔
            if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
                // Every comma is replaced. For example, separator "/" turns "广东省,深圳市,南山区" into
                // "广东省/深圳市/南山区".
                return city.getDetailsName().replace(",", separator);
            }
        }
        return null;
    }
    /**
     * 获取城市省市名称
     *
     * @param cityCode 城市代码
     * @param separator 分隔符
     * @return 返回省市名称，比如:广东省 深圳市
     */
    public String getProvinceCityByRegionCode(String cityCode,String separator){
        if (cityCode != null && cityCache.containsKey(cityCode)) {
            City city = cityCache.get(cityCode);
            //detailsName包含省市区县，比如"天津,天津,市辖区,和平区"，以英文半角逗号分隔
            if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
                String[] parts = city.getDetailsName().split(",");
                if(parts.length>=2){
                    // Joins the first two fields and drops the rest. For example, "广东省,深圳市,南山区"
                    // with " " gives "广东省 深圳市".
                    return parts[0]+separator+parts[1];//获取省名称+分隔符+城市名
                }
            }
        }
        return null;
    }

    public void saveCitiesByRegionCodes(List<String> regionCodes, OnResultListener listener) {
        // 防御：空列表或全部已缓存直接回调
        if (regionCodes == null || regionCodes.size() == 0 || isAllCached(regionCodes)) {
            // Here the listener runs synchronously on the caller's thread. Otherwise it runs later
            // on the task's background thread.
            if (listener != null) listener.onResult();
            return;
        }

        // 新请求入队
        pendingRequests.offer(new PendingRequest(regionCodes, listener));

        // 若无线程在执行，发起异步任务
        if (!loading) {
            // While a task is running, its loop picks up this request, or its onPostExecute starts
            // a new task if the loop has already ended.
            loading = true;
            new LoadCitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // 异步任务：加载城市数据
    private static class LoadCitiesTask extends WeakAsyncTask<Void, Void, Void, CityManager> {
        private LoadCitiesTask(CityManager cityManager) {
            super(cityManager);
        }

        @Override
        protected Void doInBackground(CityManager cityManager,Void... voids) {
            // Drains the queue, including requests added while it runs. Each listener is called on
            // this background thread right after its own codes are loaded.
            while (!cityManager.pendingRequests.isEmpty()) {
                PendingRequest current = cityManager.pendingRequests.poll();
                // 处理当前请求
                for (String regionCode : current.regionCodes) {
                    // Only null is skipped here, so an empty code does reach the database query.
                    if (regionCode != null && !cityManager.cityCache.containsKey(regionCode)) {
                        City city = cityManager.dbHelper.getCityByCode(regionCode);//使用regionCode(省市或省市区县代码)查询数据库
                        if (city != null) {
                            cityManager.cityCache.put(regionCode, city);
                        }
                    }
                }
                // 回调当前请求
                if (current.listener != null) {
                    current.listener.onResult();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(CityManager cityManager , Void aVoid) {
            // Rechecking the queue covers requests offered after the loop found it empty but
            // before loading was reset.
            cityManager.loading = false;
            if (!cityManager.pendingRequests.isEmpty()) {
                cityManager.loading = true;
                new LoadCitiesTask(cityManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    // 请求封装类
    private class PendingRequest {
        /**
         * The list is held by reference, so changes the caller makes before the task reads it are
         * seen.
         */
        List<String> regionCodes;
        OnResultListener listener;

        public PendingRequest(List<String> regionCodes, OnResultListener listener) {
            this.regionCodes = regionCodes;
            this.listener = listener;
        }
    }

    // 结果监听器
    public interface OnResultListener {
        void onResult();
    }
}
