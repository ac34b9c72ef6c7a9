package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 停止播放语音事件
 */
public class StopVoiceEvent {
}
