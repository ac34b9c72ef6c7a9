/*
 * Caches City records by region code in memory and loads missing ones from the local DBHelper
 * database on a background executor. Callers pass a list of codes to saveCitiesByRegionCodes and
 * get a callback when they are loaded. The lookup methods read only the in-memory map and return
 * null for codes not yet loaded. Requests go into a queue that one SaveCitiesTask drains, and the
 * loading flag marks a running task so new requests are only queued. The singleton holds the
 * application context.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CityManager {
    private static CityManager instance;
    /**
     * Maps region code to City; filled only by the background task and read by every lookup.
     */
    private ConcurrentHashMap<String, City> cityMap;
    private DBHelper dbHelper;
    private ConcurrentLinkedQueue<SaveRequest> pendingRequests;
    /**
     * Set before a task starts and cleared in onPostExecute.
     */
    private boolean loading;

    private CityManager(Context context) {
        dbHelper = new DBHelper(context);
        cityMap = new ConcurrentHashMap<>();
        pendingRequests = new ConcurrentLinkedQueue<>();
        loading = false;
    }

    public static CityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, because the
                    // instance lives as long as the process.
                    instance = new CityManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public City getCityByRegionCode(String regionCode) {
        City result = null;
        // Pure cache read that never touches the database, so saveCitiesByRegionCodes must have
        // loaded the code first.
        if(regionCode != null && cityMap.containsKey(regionCode)){
            result = cityMap.get(regionCode);
        }
        return result;
    }

    /**
     * 根据域编码获取城市名称
     * */
    public String getCityNameByRegionCode(String regionCode) {
        String result = null;
        if(regionCode != null && cityMap.containsKey(regionCode)){
            City city = cityMap.get(regionCode);
            if(city != null && StringUtils.isNotEmpty(city.getDetailsName()))
            {
                // detailsName is a comma-joined list and the second part is returned, e.g. "A,B,C"
                // gives "B"; a name with fewer than two parts gives null.
                String[] detailNames = city.getDetailsName().split(",");
                if(detailNames.length >= 2)
                {
                    result = detailNames[1];
                }
            }
        }

        return result;
    }

    /**
     * 根据域编码获取完整地址名称（用separator分隔）
     * */
    public String getDetailsNameByRegionCode(String regionCode, String separator) {
        String result = null;
        if(regionCode != null && cityMap.containsKey(regionCode)){
            City city = cityMap.get(regionCode);
            if(city != null && StringUtils.isNotEmpty(city.getDetailsName()))
            {
                // Every comma is replaced, e.g. "A,B,C" with separator "/" gives "A/B/C".
                result = city.getDetailsName().replace(",", separator);
            }
        }

        return result;
    }

    /**
     * 根据域编码获取完整地址名称(省+市)
     * */
    public String getProvinceCityByRegionCode(String regionCode, String separator) {
        String result = null;
        if(regionCode != null && cityMap.containsKey(regionCode)){
            City city = cityMap.get(regionCode);
            if(city != null && StringUtils.isNotEmpty(city.getDetailsName()))
            {
                String[] detailNames = city.getDetailsName().split(",");
                if(detailNames.length >= 2)
                {
                    // Only the first two parts are joined, e.g. "A,B,C" with "-" gives "A-B".
                    result = detailNames[0] + separator + detailNames[1];
                }
            }
        }

        return result;
    }

    private boolean isAllCached(List<String> regionCodes){
        for(String code:regionCodes){
            // Codes that StringUtils.isNotEmpty rejects are skipped, so a list holding only such
            // codes counts as cached.
            if(StringUtils.isNotEmpty(code) && !cityMap.containsKey(code)){
                return false;
            }
        }
        return true;
    }

    public void saveCitiesByRegionCodes(List<String> regionCodes, OnResultListener listener) {
        // When there is nothing to load, the listener is called at once on the calling thread and
        // no task is queued.
        if (regionCodes == null || regionCodes.size() == 0 || isAllCached(regionCodes)) {
            if (listener != null) {
                listener.onResult();
            }
            return;
        }

        // 将请求添加到队列
        pendingRequests.offer(new SaveRequest(regionCodes, listener));

        // 如果不在加载中，启动异步任务
        if (!loading) {
            loading = true;
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting on the default serial executor.
            new SaveCitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class SaveRequest {
        List<String> regionCodes;
        OnResultListener listener;

        public SaveRequest(List<String> regionCodes, OnResultListener listener) {
            this.regionCodes = regionCodes;
            this.listener = listener;
        }
    }

    /**
     * Receives the manager as outerClass in each callback through WeakAsyncTask.
     */
    private static class SaveCitiesTask extends WeakAsyncTask<Void, Void, Void, CityManager> {
        private SaveCitiesTask(CityManager outerClass) {
            super(outerClass);
        }

        @Override
        protected Void doInBackground(CityManager outerClass, Void... voids) {
            // Polls until the queue is empty, so requests added while the loop runs are served by
            // this same task. Codes already cached are skipped, and a code with no City in the
            // database stays uncached and is looked up again next time.
            while (!outerClass.pendingRequests.isEmpty()) {
                SaveRequest request = outerClass.pendingRequests.poll();
                for (String regionCode : request.regionCodes) {
                    if (regionCode != null && !outerClass.cityMap.containsKey(regionCode)) {
                        City city = outerClass.dbHelper.getCityByCode(regionCode);
                        if (city != null) {
                            outerClass.cityMap.put(regionCode, city);
                        }
                    }
                }
                if (request.listener != null) {
                    // The listener runs on the background thread, after that request's codes have
                    // been loaded.
                    request.listener.onResult();
                }
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(CityManager outerClass, Void aVoid) {
        	// The queue is checked again after clearing the flag. A request offered after the loop
        	// ended saw loading still true and started no task, so without this check it would
        	// wait with nothing running.
        	outerClass.loading = false;
        	if (!outerClass.pendingRequests.isEmpty()) {
        	    outerClass.loading = true;
        	    new SaveCitiesTask(outerClass).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        	}
        }
        
    }

    public interface OnResultListener {
        void onResult();
    }
}
