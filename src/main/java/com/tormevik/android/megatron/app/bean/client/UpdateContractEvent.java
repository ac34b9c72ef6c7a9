package com.tormevik.android.megatron.app.bean.client;

/**
 * 编辑合同通知事件
 *
 */
public class UpdateContractEvent {

}
