package com.tormevik.android.megatron.app.bean.entpurse;

/**
 * 描述：提现申请Event
 */
public class WithdrawEvent {
}
