package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 刷新小应用数据
 */
public class RefreshMiniappListEvent {

}
