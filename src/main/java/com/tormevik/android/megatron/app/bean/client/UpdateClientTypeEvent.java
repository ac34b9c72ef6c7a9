package com.tormevik.android.megatron.app.bean.client;

/**
 * 修改客户类型
 *
 */
public class UpdateClientTypeEvent
{
}
