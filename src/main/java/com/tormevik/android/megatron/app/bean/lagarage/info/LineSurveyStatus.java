/*
 * Int codes for survey progress, the 1 to 3 values LineSurveyRecord.surveyStatus uses.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public interface LineSurveyStatus {
    int STATUS_NONE = 1;//无任务
    int STATUS_DOING = 2;//勘测中
    int STATUS_FINISHED = 3;//勘测完成
}
