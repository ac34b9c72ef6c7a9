/*
 * Continues checkPermissionAndLocate once location permission is resolved. When permission is
 * granted, an AMapLocationTask is created whose LocationResultCallback reads isSend and record
 * back from this object. When it is refused, only the loading dialog is closed and nothing is
 * started.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.permission.PermissionCallback;

class PermissionLocationCallback extends PermissionCallback {

    final boolean isSend; // 是否是发车所需操作
    final LineSurveyRecord record;

    final AddLineTrajectoryActivity activity;

    PermissionLocationCallback(AddLineTrajectoryActivity activity, boolean isSend, final LineSurveyRecord record) {
        this.activity = activity;
        this.isSend = isSend;
        this.record = record;
    }

    @Override
    public void onPermissionGranted() {
        // The task object is not kept; results reach the activity only through the
        // LocationResultCallback.
        new AMapLocationTask(activity.activity, new LocationResultCallback(this));
    }

    @Override
    public void onPermissionRefuse() {
        activity.getLoadDialog().dismiss();
    }

}
