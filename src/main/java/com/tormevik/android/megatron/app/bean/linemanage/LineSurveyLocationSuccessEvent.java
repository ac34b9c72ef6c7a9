/*
 * Wraps the LineSurveyLocationInfo of a successful location fix so it can be passed around as an
 * event; its only field is public and is set once by the constructor.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 定位成功的事件
 */
public class LineSurveyLocationSuccessEvent {

    /**
     * 位置信息
     */
    public LineSurveyLocationInfo locationInfo;

    public LineSurveyLocationSuccessEvent(LineSurveyLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
