/*
 * Gives the task-track map its marker options by passing each request to AMapMarkerUtil and
 * returning its result. There is one call for the car's current position and two overloads for
 * task actions: one takes the EventAction itself, the other takes its id. The factory keeps no
 * state.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;

import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;

/**
 * 任务轨迹地图上使用的marker
 */
public class MarkerOptionsFactory {

    /**
     * 车辆当前位置的marker
     */
    public static MarkerOptions createCarMarker(Context context) {
        return AMapMarkerUtil.generateHistoryTrackCarMarkerOptions(context);
    }

    /**
     * 任务动作（发车、到达、路况等）对应的marker
     */
    public static MarkerOptions createActionMarker(Context context, EventAction action) {
        return AMapMarkerUtil.generateDynamicMarkerOptions(context, action);
    }

    /**
     * 任务动作id对应的marker
     *
     * @param actionId EventAction 的id
     */
    public static MarkerOptions createActionMarker(Context context, int actionId) {
        return AMapMarkerUtil.generateDynamicMarkerOptions(context, actionId);
    }
}
