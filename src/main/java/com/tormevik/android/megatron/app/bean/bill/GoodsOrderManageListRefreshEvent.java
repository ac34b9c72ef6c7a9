package com.tormevik.android.megatron.app.bean.bill;

/**
 * 货品单管理列表刷新的事件
 */
public class GoodsOrderManageListRefreshEvent {
}
