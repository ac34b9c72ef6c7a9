/*
 * Works out driving distances for inquiry routes with the AMap route search and caches the result
 * as display text per caller key. Requests go into a FIFO queue, and only one search runs at a
 * time. Each search's callback starts the next queued one until the queue is empty, and the
 * running flag then drops back to false. Callers call calculationDistance, wait for a true result
 * from the listener, and then read the text with getDistanceTextByKey.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 询价订单里程计算管理类
 */
public class InquiryPriceDistanceManager {

    /**
     * Lazily created single instance that is shared by every caller of getInstance.
     */
    private static InquiryPriceDistanceManager instance;
    /**
     * Application context used to create each RouteSearch.
     */
    private Context                            context;
    /**
     * Caller key to formatted distance such as "850m" or "12km"; only successful searches add
     * entries, and the shown code never removes them.
     */
    private HashMap<String, String>            distanceCache;
    /**
     * Requests waiting for their turn, served first in, first out.
     */
    private LinkedList<PendingCalculation>     pendingQueue;
    /**
     * True from the moment a chain of searches starts until a callback finds the queue empty; it
     * stops a second chain from starting alongside the first.
     */
    private boolean                            running;

    public static InquiryPriceDistanceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InquiryPriceDistanceManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton holds no Activity;
                    // the context passed on later calls is ignored.
                    instance = new InquiryPriceDistanceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private InquiryPriceDistanceManager(Context context) {
        this.context = context;
        distanceCache = new HashMap<>();
        pendingQueue = new LinkedList<>();
        running = false;
    }

    /**
     * 根据key计算已经车辆途经点的距离
     *
     * @param key      唯一标记
     * @param latLonPointList     包含起点、终点及中间途经点的点集合
     * @param listener 结果监听
     */
    public void calculationDistance(String key, List<LatLonPoint> latLonPointList,
                                    OnCalculationResultListener listener) {
        // Fewer than two points cannot form a route, so the request fails at once and is never
        // queued.
        if (StringUtils.isEmpty(key) || latLonPointList == null || latLonPointList.size() < 2) {
            notifyFailure(listener);
        } else {
            // A cached key is answered synchronously with success, without a new search.
            if (distanceCache.containsKey(key)) {
                if (listener != null) {
                    listener.onCalculationResult(true);
                }
            } else {
                // A key may be queued again while its first search is still pending;
                // processNextCalculation then answers the later entry from the cache.
                pendingQueue.addLast(new PendingCalculation(key, latLonPointList, listener));
                // If a search is already in flight, its callback will reach this new entry, so
                // only an idle manager starts the chain.
                if(!running){
                    running = true;
                    processNextCalculation();
                }
            }
        }

    }

    private void processNextCalculation() {

        // The queue must not be empty here; both callers make sure of that, by adding first or by
        // checking isEmpty.
        PendingCalculation pendingCalculation = pendingQueue.removeFirst();
        final String key = pendingCalculation.key;
        List<LatLonPoint> latLonPointList = pendingCalculation.points;
        final OnCalculationResultListener listener = pendingCalculation.listener;

        // A duplicate that was queued before its key was cached is answered here, and the chain
        // moves straight on to the next entry.
        if (distanceCache.containsKey(key)) {
            if (listener != null) {
                listener.onCalculationResult(true);
            }

            if (pendingQueue.isEmpty()) {
                running = false;
            } else {
                processNextCalculation();
            }
            return;
        }

        // 起点
        LatLonPoint startPoint = latLonPointList.get(0);
        // 终点
        LatLonPoint endPoint = latLonPointList.get(latLonPointList.size() - 1);
        // The first and last points become the route ends, and everything in between becomes
        // waypoints; for example, [A, B, C, D] gives a route from A to D through B and C.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 起终点之间的途经点
        List<LatLonPoint> wayPointList = new ArrayList<>();
        if (latLonPointList.size() > 2) {
            for (int i = 1; i < latLonPointList.size() - 1; i++) {
                wayPointList.add(latLonPointList.get(i));
            }
        }
        // Builds a driving query with strategy argument 0 and the waypoints, with null for the two
        // remaining optional arguments.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, wayPointList, null, null);
        // A new RouteSearch is made for each request, and its listener captures that request's key
        // and listener.
        final RouteSearch search = new RouteSearch(context);
        final PendingCalculation pending = pendingCalculation;
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                        // Uses the first path's distance truncated to whole metres. For example,
                        // 850.7 gives "850m", and 12345 gives 12345 / 1000 = 12, so "12km",
                        // because integer division drops the remainder.
                        int distance = (int) result.getPaths().get(0).getDistance();
                        String distanceText;
                        if (distance < 1000) {
                            distanceText = distance + "m";
                        } else {
                            distanceText = distance / 1000 + "km";
                        }
                        distanceCache.put(key, distanceText);
                        if (pending.listener != null) {
                            pending.listener.onCalculationResult(true);
                        }
                    } else {
                        notifyFailure(pending.listener);
                    }
                } else {
                    notifyFailure(pending.listener);
                }

                // The chain continues after success and after failure alike; failed keys are not
                // cached, so a later call for the same key searches again.
                if (pendingQueue.isEmpty()) {
                    running = false;
                } else {
                    processNextCalculation();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {}

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {}
        });
        // Returns at once; the result arrives later in onDriveRouteSearched, which is what moves
        // the queue forward.
        search.calculateDriveRouteAsyn(query);

    }

    /**
     * 根据key获取对应的距离文本
     *
     * @param key 唯一标记
     */
    public String getDistanceTextByKey(String key) {
        // Returns null for a null key, an unknown key, a failed search or a search still pending.
        if (key != null && distanceCache.containsKey(key)) {
            return distanceCache.get(key);
        } else {
            return null;
        }

    }

    /**
     * A null listener is allowed, so a request can be made just to fill the cache.
     */
    private void notifyFailure(OnCalculationResultListener listener) {
        if (listener != null) {
            listener.onCalculationResult(false);
        }
    }

    /**
     * One queued request: the key to cache under, the ordered route points and the listener to
     * notify.
     */
    private class PendingCalculation {
        private String key;
        private List<LatLonPoint> points;
        private OnCalculationResultListener listener;

        public PendingCalculation(String key, List<LatLonPoint> points,
                                  OnCalculationResultListener listener) {
            this.key = key;
            this.points = points;
            this.listener = listener;
        }
    }

    /**
     * 计算结果监听
     */
    public interface OnCalculationResultListener {
        /**
         * 回调结果
         *
         * @param success true计算成功，false计算失败
         */
        void onCalculationResult(boolean success);
    }

}
