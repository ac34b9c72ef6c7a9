/*
 * Receives the one-off fix requested for departure or finishing. The fix is dropped if the
 * activity is finishing. Latitude and longitude are rounded by LineSurveyUtil.latLngDecimalFormat
 * before handleLocationResult judges the area, so the stored and saved coordinates use that
 * format.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;

class LocationResultCallback implements AMapLocationTask.LocationCallback {

    final PermissionLocationCallback callback;

    LocationResultCallback(PermissionLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetLocation(final GpsShortInfo info) {
        if (callback.activity.isFinishing())
            return;

        info.setLat(LineSurveyUtil.latLngDecimalFormat(info.getLat()));
        info.setLng(LineSurveyUtil.latLngDecimalFormat(info.getLng()));

        callback.activity.handleLocationResult(callback.isSend, callback.record, info);
    }

    @Override
    public void onFailure() {
        // A failed fix ends the chain with a location error toast and closes the loading dialog.
        callback.activity.showMessage("定位信息异常");
        callback.activity.getLoadDialog().dismiss();
    }

}
