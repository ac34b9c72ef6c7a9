package com.tormevik.android.megatron.app.bean.laapproval;

/**
 * 企业审批事件
 */
public class ApprovalFirmManEvent {
}
