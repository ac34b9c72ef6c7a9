package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 更新线路信息事件
 */
public class UpdateLineEvent {
}
