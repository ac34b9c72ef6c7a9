package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * Codes start at 1. Code 3 means another vehicle is on duty, not this one.
 */
public interface OnDutyStatus {
    int STATUS_READY_DUTY = 1;//准备出车（下班）   ***当前车已在岗***
    int STATUS_NO_READY_DUTY = 2;//未准备出车（未下班） ***当前车未在岗，可以点上班***
    int STATUS_OTHER_CAR_READY_DUTY = 3;// 其他车准备出车（未下班） ***do not disturb（该车辆正有事务，请稍等）***
}
