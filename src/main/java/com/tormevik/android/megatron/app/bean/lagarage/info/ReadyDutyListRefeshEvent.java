/*
 * Has no fields; its type alone is the signal.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 准备出车列表刷新事件
 */

public class ReadyDutyListRefeshEvent {
    public ReadyDutyListRefeshEvent() {
    }
}
