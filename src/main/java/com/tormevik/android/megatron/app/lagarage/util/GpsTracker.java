/*
 * Fills in a car's position on an OrdersDetail by asking the server for the last GPS fix of the
 * order's car. start and track send the same request and differ only in which listener method
 * receives the result. On success the order's address, GPS time and coordinates are overwritten
 * before the listener runs. A failed reply, or a success without data, leaves the order as it was.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersDetail;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

/**
 * 订单车辆GPS跟踪：订单详情和列表不带GPS请求，由此类按订单的车辆拉取最后一次定位，
 * 写回订单（位置描述、GPS时间、经纬度）后通知页面刷新
 */
public class GpsTracker {

    private final Context context;
    /**
     * May be null; the order is still updated, only the notice is skipped.
     */
    private final GpsListener listener;

    public GpsTracker(Context context, GpsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 订单详情加载完成后开始获取车辆位置，结果通过 onGpsLoaded 返回
     */
    public void start(OrdersDetail ordersDetail) {
        requestGps(ordersDetail, true);
    }

    /**
     * 获取列表中订单的车辆位置，结果通过 onGpsChanged 返回
     */
    public void track(OrdersDetail ordersDetail) {
        requestGps(ordersDetail, false);
    }

    /**
     * first picks the listener method: true goes to onGpsLoaded, false goes to onGpsChanged.
     */
    private void requestGps(final OrdersDetail ordersDetail, final boolean first) {
        if (ordersDetail == null) {
            return;
        }
        CarInfo car = ordersDetail.getCar();
        // An order without a car, or whose car id is empty, sends no request.
        if (car == null || StringUtils.isEmpty(car.getCarID())) {
            return;
        }
        final String carId = car.getCarID();
        RetrofitManager.createCarService().getCarLastGps(carId).enqueue(new MegatronCallback<CarGpsInfo>(context) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> result) {
                CarGpsInfo gpsInfo = result.getData();
                if (gpsInfo == null) {
                    return;
                }
                // The readable location is preferred; for example, an empty location text with
                // city "X" stores "X" as the address.
                String address = StringUtils.isNotEmpty(gpsInfo.getLocationInfo()) ? gpsInfo.getLocationInfo() : gpsInfo.getCityName();
                // All four order fields are written before the listener runs, so a refresh shows
                // the new values.
                ordersDetail.setAddress(address);
                ordersDetail.setLastGpsTime(gpsInfo.getLastGpsTime());
                ordersDetail.setLat(gpsInfo.getLat());
                ordersDetail.setLng(gpsInfo.getLng());
                // A null listener still leaves the order updated.
                if (listener == null) {
                    return;
                }
                if (first) {
                    listener.onGpsLoaded(carId, gpsInfo);
                } else {
                    listener.onGpsChanged(carId, gpsInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> result) {
                // 获取失败时订单保留原有的位置信息
            }
        });
    }

    /**
     * GPS结果监听，页面按需覆盖
     */
    public static abstract class GpsListener {

        /**
         * start 的定位结果
         */
        public void onGpsLoaded(String carId, CarGpsInfo gpsInfo) {
        }

        /**
         * track 的定位结果
         */
        public void onGpsChanged(String carId, CarGpsInfo gpsInfo) {
        }
    }
}
