/*
 * Wraps one LineSurveyLocationInfo in an event; the public field holds the reference the
 * constructor received.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 保存车辆位置成功（路线勘测）
 */
public class LineSurveyLocationSuccessEvent {
    public LineSurveyLocationInfo locationInfo;

    public LineSurveyLocationSuccessEvent(LineSurveyLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
