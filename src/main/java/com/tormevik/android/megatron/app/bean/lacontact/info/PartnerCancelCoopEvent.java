package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 类描述：合作伙伴取消合作的事件
 */
public class PartnerCancelCoopEvent {
}
