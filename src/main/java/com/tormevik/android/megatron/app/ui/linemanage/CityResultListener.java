/*
 * Carries the region code, direction flag, survey record and fix through CityManager's
 * asynchronous city save. On completion it runs a CityNameRunnable through runOnUiThread, so the
 * lookup and the address library request run on the main thread whichever thread reports the
 * result.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.util.CityManager;

class CityResultListener implements CityManager.OnResultListener {

    final AddLineTrajectoryActivity activity;
    final String regionCode;
    final boolean isSend; // 是否是发车
    final LineSurveyRecord record;
    final GpsShortInfo info;

    CityResultListener(AddLineTrajectoryActivity activity, final String regionCode, final boolean isSend, final LineSurveyRecord record, final GpsShortInfo info) {
        this.activity = activity;
        this.regionCode = regionCode;
        this.isSend = isSend;
        this.record = record;
        this.info = info;
    }

    @Override
    public void onResult() {
        // 保存城市信息成功,保存地址库
        activity.activity.runOnUiThread(new CityNameRunnable(this));
    }

}
