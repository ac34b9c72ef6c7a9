package com.tormevik.android.megatron.app.bean.client;

/***
 * 修改客户信息
 */
public class UpdateClientEvent
{
}
