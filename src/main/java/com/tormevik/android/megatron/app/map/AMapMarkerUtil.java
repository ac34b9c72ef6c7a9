/*
 * Builds AMap MarkerOptions for the app's map icons. Every public method ends in
 * createMarkerOptions with a drawable, a size in dp and an anchor. Most icons are 10 by 10 dp and
 * anchored either at their center (0.5, 0.5) or at their bottom center (0.5, 1). The event-action
 * methods first choose the icon from the action, and every call returns a new MarkerOptions.
 */
package com.tormevik.android.megatron.app.map;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EventAction;

public class AMapMarkerUtil {

    /**
     * 根据图标资源创建一个MarkerOptions
     *
     * @param resource   图标资源id
     * @param width      图标显示宽度（单位：dp）
     * @param height     图标显示高度（单位：dp）
     * @param anchorLeft 从左往右的锚点位置，取值：0-1
     * @param anchorTop  从上往下的锚点位置，取值：0-1
     */
    private static MarkerOptions createMarkerOptions(Context context, int resource, int width, int height, float anchorLeft, float anchorTop) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);//设置marker平贴地图效果
        // Anchor values are fractions of the icon's size. (0.5, 1) puts the icon's bottom center
        // on the coordinate, like a pin tip, while (0.5, 0.5) centers the icon on it.
        markerOptions.anchor(anchorLeft, anchorTop);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resource);
        // Converted with DensityUtils.dip2px because the ImageView maximums below are in pixels.
        int imageWidth = DensityUtils.dip2px(context, width);
        int imageHeight = DensityUtils.dip2px(context, height);
        // The max width and height take effect only while adjustViewBounds is on, which also keeps
        // the drawable's aspect ratio, so the icon fits the box without distortion.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(imageHeight);
        imageView.setMaxWidth(imageWidth);
        // fromView renders this ImageView into a bitmap, so the size limits above decide the
        // icon's final size.
        markerOptions.icon(BitmapDescriptorFactory.fromView(imageView));
        return markerOptions;
    }

    /**
     * 生成车辆移动轨迹上的marker
     */
    public static MarkerOptions generateCarTrackMoving(Context context) {
        return createMarkerOptions(context, R.drawable.icon_smart_car_tarck_moving, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成动态信息对应的marker
     *
     * @param eventActionId 触发动作id
     */
    public static MarkerOptions generateDynamicMarkerOptions(Context context, int eventActionId) {
        // Converts the numeric id with EventAction.getEnumForId and takes the icon choice from the
        // enum overload.
        return generateDynamicMarkerOptions(context, EventAction.getEnumForId(eventActionId));
    }

    /**
     * 生成终点的marker
     */
    public static MarkerOptions generateEndMarkerOptions(Context context) {
        return createMarkerOptions(context, R.drawable.icon_marker_end, 10, 10, 0.5f, 1);
    }

    /**
     * 生成历史轨迹车辆的Marker
     */
    public static MarkerOptions generateHistoryTrackCarMarkerOptions(Context context) {
        return createMarkerOptions(context, R.drawable.icon_marker_car_history_track, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成从线路管理中查看详情时，卸货地址对应marker的中心点
     */
    public static MarkerOptions generateLineArriveAddressCenter(Context context) {
        return createMarkerOptions(context, R.drawable.icon_line_arrive_address_center, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成从线路管理中查看详情时，卸货地址对应marker
     */
    public static MarkerOptions generateLineArriveAddressCenterTop(Context context) {
        // Anchored at its bottom center, unlike the centered circle from
        // generateLineArriveAddressCenter, so when both sit at one coordinate this icon stands on
        // top of the circle.
        return createMarkerOptions(context, R.drawable.icon_line_arrive_address_center_top, 10, 10, 0.5f, 1);
    }

    /**
     * 生成从线路管理中查看详情时，车辆当前位置对应的marker
     */
    public static MarkerOptions generateLineCurrentLocation(Context context) {
        return createMarkerOptions(context, R.drawable.icon_line_current_location, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成从线路管理中查看详情时，发货地址对应marker的中心点
     */
    public static MarkerOptions generateLineSendAddressCenter(Context context) {
        return createMarkerOptions(context, R.drawable.icon_line_send_address_center, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成从线路管理中查看详情时，发货地址对应marker
     */
    public static MarkerOptions generateLineSendAddressCenterTop(Context context) {
        // Forms the same circle-and-indicator pair with generateLineSendAddressCenter as the
        // arrive-address markers do.
        return createMarkerOptions(context, R.drawable.icon_line_send_address_center_top, 10, 10, 0.5f, 1);
    }

    /**
     * 生成自定义marker
     *
     * @param resource 图标资源id
     */
    public static MarkerOptions generateMarkerOptions(Context context, int resource) {
        // Uses the same 10 dp size and bottom-center anchor as the start and end pins.
        return createMarkerOptions(context, resource, 10, 10, 0.5f, 1);
    }

    /**
     * 生成起点的marker
     */
    public static MarkerOptions generateStartMarkerOptions(Context context) {
        return createMarkerOptions(context, R.drawable.icon_marker_start, 10, 10, 0.5f, 1);
    }

    /**
     * 生成停留车辆的Marker
     */
    public static MarkerOptions generateStopMarkerOptions(Context context) {
        // The only marker here sized 20 by 20 dp; all the others are 10 by 10.
        return createMarkerOptions(context, R.drawable.icon_marker_driver_stop, 20, 20, 0.5f, 0.5f);
    }

    /**
     * 生成自定义marker
     *
     * @param resource   图标资源id
     * @param anchorLeft 从左往右的锚点位置，取值：0-1
     * @param anchorTop  从上往下的锚点位置，取值：0-1
     */
    public static MarkerOptions generateMarkerOptions(Context context, int resource, float anchorLeft, float anchorTop) {
        return createMarkerOptions(context, resource, 10, 10, anchorLeft, anchorTop);
    }

    /**
     * Picks one icon per group of event actions and anchors it at the bottom center.
     */
    public static MarkerOptions generateDynamicMarkerOptions(Context context, EventAction action) {
        int res;
        // A switch on an enum dereferences it, so a null action throws NullPointerException here.
        switch (action) {
            case RoadJam:// 拥堵
                res = R.drawable.icon_marker_jam;
                break;
            case RoadClosure:// 封闭
                res = R.drawable.icon_marker_closure;
                break;
            case RoadAccident:// 事故
                res = R.drawable.icon_marker_accident;
                break;
            case RoadOther: // 路况其它
                res = R.drawable.icon_marker_other;
                break;
            case RoadFault:// 故障
                res = R.drawable.icon_marker_fault;
                break;
            case RoadWeather:// 天气
            // Every weather variant shares one icon.
            case RoadWeatherRain: // 雨
            case RoadWeatherFog: // 雾
            case RoadWeatherSnow:// 雪
            case RoadWeatherWind: // 风
                res = R.drawable.icon_marker_weather;
                break;
            case RoadSearchCar:// 寻车
                res = R.drawable.icon_marker_search_car;
                break;
            case RoadRefuel:// 加油
                res = R.drawable.icon_marker_refuel;
                break;
            case GoShipment: // 去装货
            // The four loading stages share the loading icon.
            case ArriveShipment:// 到达装货
            case StartShipment: // 开始装货
            case FinishShipment: // 装货完成
                res = R.drawable.icon_marker_load;
                break;
            case GoUnload:// 去卸货
            // The four unloading stages share the unloading icon.
            case ArriveUnload: // 到达卸货
            case StartUnload: // 开始卸货
            case FinishUnload: // 卸货完成
                res = R.drawable.icon_marker_unload;
                break;
            // Any action not listed falls back to the same icon as RoadOther.
            default:
                res = R.drawable.icon_marker_other;
                break;
        }
        return createMarkerOptions(context, res, 10, 10, 0.5f, 1);
    }

    /**
     * 生成选择地址的中心圆marker
     */
    public static MarkerOptions generateSelectAddressCenter(Context context) {
        return createMarkerOptions(context, R.drawable.icon_line_send_address_center, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成选择地址中心圆上的指示图标marker
     */
    public static MarkerOptions generateSelectAddressCenterTop(Context context) {
        // Uses the same drawables and anchors as the line-management send-address pair.
        return createMarkerOptions(context, R.drawable.icon_line_send_address_center_top, 10, 10, 0.5f, 1);
    }

    /**
     * 生成车辆当前位置的marker
     */
    public static MarkerOptions generateCarMarkerOptions(Context context) {
        // Uses the same drawable, size and anchor as generateHistoryTrackCarMarkerOptions, so both
        // markers look identical.
        return createMarkerOptions(context, R.drawable.icon_marker_car_history_track, 10, 10, 0.5f, 0.5f);
    }

    /**
     * 生成手机当前位置的marker
     */
    public static MarkerOptions generateCurrentLocationMarkerOptions(Context context) {
        return createMarkerOptions(context, R.drawable.icon_marker_my_location_180_180, 10, 10, 0.5f, 0.5f);
    }
}
