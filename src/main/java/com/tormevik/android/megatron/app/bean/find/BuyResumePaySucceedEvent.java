package com.tormevik.android.megatron.app.bean.find;

/**
 * 简历购买成功后触发的事件
 */
public class BuyResumePaySucceedEvent {
}
