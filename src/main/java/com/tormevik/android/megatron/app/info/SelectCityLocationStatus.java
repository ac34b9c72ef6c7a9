package com.tormevik.android.megatron.app.info;

/**
 * 选择城市界面定位状态
 */
public interface SelectCityLocationStatus {
    /**
     * Values start at 1, so an int field never assigned one of these reads as 0 and matches none
     * of them.
     */
    int STATUS_LOCATIONING = 1;//定位中
    int STATUS_SUCCESS = 2;//定位成功
    int STATUS_FAILED = 3;//定位失败
}
