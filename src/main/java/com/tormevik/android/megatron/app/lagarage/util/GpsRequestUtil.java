/*
 * Fetches the last known GPS fix for one CarListVO and stores it on that same object.
 * requestCarGpsInfo checks for a car id, sends the request asynchronously and returns at once.
 * Only a successful reply that has data writes to the car and then calls the optional
 * CarGpsRequestCallback, so the page can refresh the matching row.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

/**
 * 车辆GPS请求工具：按车辆拉取最后一次定位，写回车辆对象并通知页面刷新
 */
public class GpsRequestUtil {

    private final Context context;
    /**
     * May be null; the car object is updated either way.
     */
    private final CarGpsRequestCallback callback;

    public GpsRequestUtil(Context context, CarGpsRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 请求车辆的GPS信息，成功后保存到 carInfo 的 carGpsInfo 中
     *
     * @param carInfo 车辆信息
     */
    public void requestCarGpsInfo(final CarListVO carInfo) {
        // A car without base info sends no request and gives no callback.
        if (carInfo == null || carInfo.getCarBaseInfoVo() == null) {
            return;
        }
        final String carId = carInfo.getCarBaseInfoVo().getCarId();
        // Null and empty ids are both skipped, so the server is never asked with a blank id.
        if (carId == null || carId.length() == 0) {
            return;
        }
        // The car id is captured before sending, so the callback names the car the request was
        // made for.
        RetrofitManager.createCarService().getCarLastGps(carId).enqueue(new MegatronCallback<CarGpsInfo>(context) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> result) {
                CarGpsInfo gpsInfo = result.getData();
                // A success without data leaves the car unchanged and calls no callback.
                if (gpsInfo == null) {
                    return;
                }
                // The car is updated before the callback runs, so the listener already sees the
                // new fix on the object.
                carInfo.setCarGpsInfo(gpsInfo);
                if (callback != null) {
                    callback.onSucceed(carId, gpsInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> result) {
                // 获取失败时保留原有定位信息
            }
        });
    }

    public interface CarGpsRequestCallback {
        /**
         * 车辆GPS获取成功
         *
         * @param carId   车辆id
         * @param gpsInfo GPS信息
         */
        void onSucceed(String carId, CarGpsInfo gpsInfo);
    }
}
