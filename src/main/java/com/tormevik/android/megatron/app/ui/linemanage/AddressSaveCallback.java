/*
 * Handles the server reply to the address library save that precedes departure or finishing at an
 * address without coordinates. On success it checks the local survey record through LineSurveyUtil
 * with a SurveyCheckCallback, which decides whether to start or finish, and posts UpdateLineEvent
 * so line lists refresh. On failure it shows the server message and closes the activity's loading
 * dialog.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;

import org.greenrobot.eventbus.EventBus;

class AddressSaveCallback extends MegatronCallback<JsonElement> {

    final AddLineTrajectoryActivity activity;
    final boolean isSend; // 是否是发车
    final LineSurveyRecord record;
    final GpsShortInfo info;

    AddressSaveCallback(AddLineTrajectoryActivity activity, Context context, final boolean isSend, final LineSurveyRecord record, final GpsShortInfo info) {
        super(context);
        this.activity = activity;
        this.isSend = isSend;
        this.record = record;
        this.info = info;
    }

    @Override
    public void onSuccess(TormevikBase<JsonElement> result) {
        // The event is posted right after the check is started, whatever result
        // SurveyCheckCallback later receives.
        LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity.activity, new SurveyCheckCallback(this));

        EventBus.getDefault().post(new UpdateLineEvent());
    }

    @Override
    public void onFailure(TormevikBase<JsonElement> result) {
        activity.showMessage(result.getMessage());
        activity.getLoadDialog().dismiss();
    }

}
