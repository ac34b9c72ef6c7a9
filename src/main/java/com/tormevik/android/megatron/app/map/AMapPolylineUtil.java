/*
 * Builds AMap PolylineOptions for route and track lines. The solid colours come in pairs: a 5 dp
 * line and a 6 dp border in a matching border colour, so a border drawn underneath leaves a thin
 * outline around the line. Widths are converted from dp to pixels before they reach
 * generatePolylineOptions, which takes pixels. The car-history styles use gradient mode and set no
 * colour.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;

import com.amap.api.maps.model.PolylineOptions;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;

/**
 * 高德地图，画线相关的帮助类
 */
public class AMapPolylineUtil {

    /**
     * 生成指定宽度，指定颜色的画线的参数
     *
     * @param width 画线宽度（单位：像素px）
     * @param color 画线的颜色
     */
    public static PolylineOptions generatePolylineOptions(float width, int color) {
        // The width goes through unchanged as pixels, so callers holding dp values must convert
        // first, as the styles below do.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(width);
        polylineOptions.color(color);

        return polylineOptions;
    }

    /**
     * 生成红色画线
     */
    public static PolylineOptions generateRedPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 5.0f), cxt.getResources().getColor(R.color.polyline_color_red));
    }

    /**
     * 生成红色边框画线
     */
    public static PolylineOptions generateRedBorderPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 6.0f), cxt.getResources().getColor(R.color.polyline_color_red_border));
    }

    /**
     * 生成灰色画线
     */
    public static PolylineOptions generateGreyPolylineOptions(Context cxt) {
        // Grey has no border partner and uses the wider 6 dp width on its own.
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 6.0f), cxt.getResources().getColor(R.color.polyline_color_grey));
    }

    /**
     * 生成灰色虚线画线
     */
    public static PolylineOptions generateGreyDottedPolylineOptions(Context context) {
        // Takes the grey style and switches on dotted drawing on that same object.
        return AMapPolylineUtil.generateGreyPolylineOptions(context).setDottedLine(true);
    }

    /**
     * 生成黄色画线
     */
    public static PolylineOptions generateYellowPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 5.0f), cxt.getResources().getColor(R.color.polyline_color_yellow));
    }

    /**
     * 生成黄色边框画线
     */
    public static PolylineOptions generateYellowBorderPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 6.0f), cxt.getResources().getColor(R.color.polyline_color_yellow_border));
    }

    /**
     * 生成绿色画线
     */
    public static PolylineOptions generateGreenPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 5.0f), cxt.getResources().getColor(R.color.polyline_color_green));
    }

    /**
     * 生成绿色边框画线
     */
    public static PolylineOptions generateGreenBorderPolylineOptions(Context cxt) {
        return generatePolylineOptions(DensityUtils.dip2px(cxt, 6.0f), cxt.getResources().getColor(R.color.polyline_color_green_border));
    }

    /**
     * 生成车辆历史轨迹使用的画线
     */
    public static PolylineOptions generateCarHistoryPolylineOptions(Context cxt) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(DensityUtils.dip2px(cxt, 5.0f));
        // No colour is set here, so the gradient colours come only from what the caller adds to
        // the returned options.
        polylineOptions.useGradient(true);
        return polylineOptions;
    }

    /**
     * 生成车辆历史轨迹外框线使用的画线
     */
    public static PolylineOptions generateCarHistoryBorderPolylineOptions(Context cxt) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // One dp wider than the history line, so it can act as that line's outline.
        polylineOptions.width(DensityUtils.dip2px(cxt, 6.0f));
        polylineOptions.useGradient(true);
        return polylineOptions;
    }
}
