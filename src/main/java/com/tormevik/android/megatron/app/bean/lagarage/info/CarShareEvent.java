package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 车辆分享事件
 * 
 */
public class CarShareEvent {

}
