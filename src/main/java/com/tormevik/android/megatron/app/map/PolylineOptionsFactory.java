/*
 * Gives the task-track map its line options through AMapPolylineUtil: createTrackLine for the
 * driven track and createRouteLine for stretches that have no track. Each call returns the util's
 * result, and nothing is kept between calls.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;

import com.amap.api.maps.model.PolylineOptions;

/**
 * 任务轨迹地图上使用的画线
 */
public class PolylineOptionsFactory {

    /**
     * 车辆实际行驶轨迹的画线
     */
    public static PolylineOptions createTrackLine(Context context) {
        return AMapPolylineUtil.generateGreenPolylineOptions(context);
    }

    /**
     * 规划路线（没有实际轨迹的路段）的画线
     */
    public static PolylineOptions createRouteLine(Context context) {
        return AMapPolylineUtil.generateGreyDottedPolylineOptions(context);
    }
}
