/*
 * Last step after the address library save. The survey only starts or finishes when LineSurveyUtil
 * reports a stored record that is not yet surveying. isSend then chooses between startLineSurvey
 * and finishSurvey.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import com.tormevik.android.megatron.app.util.LineSurveyUtil;

class SurveyCheckCallback implements LineSurveyUtil.CheckLineSurveyingResult {

    final AddressSaveCallback callback;

    SurveyCheckCallback(AddressSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean hasRecord, boolean isSurveying) {
        // A missing record or one already marked as surveying gives a data error toast. Example:
        // hasRecord true and isSurveying false is the only combination that proceeds.
        if (!hasRecord || isSurveying) {
            callback.activity.showMessage("数据异常");
            callback.activity.getLoadDialog().dismiss();
        } else {
            if (callback.isSend) {
                callback.activity.startLineSurvey(callback.record, callback.info); // 开始路线勘测
            } else {
                callback.activity.finishSurvey(callback.record, callback.info); // 完成轨迹勘测
            }
        }
    }

    @Override
    public void onError() {
        // A failed check only closes the loading dialog, without a message.
        callback.activity.getLoadDialog().dismiss();
    }

}
