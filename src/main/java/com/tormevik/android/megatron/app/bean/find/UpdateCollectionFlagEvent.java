package com.tormevik.android.megatron.app.bean.find;

/**
 * 更新收藏标识事件
 *
 */
public class UpdateCollectionFlagEvent
{
}
