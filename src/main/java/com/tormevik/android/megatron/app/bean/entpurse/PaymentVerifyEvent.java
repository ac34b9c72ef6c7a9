package com.tormevik.android.megatron.app.bean.entpurse;

/**
 * 描述：付款安全备用码认证界面触发该Event
 */
public class PaymentVerifyEvent {
}
