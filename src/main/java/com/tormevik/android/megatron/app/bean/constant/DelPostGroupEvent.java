package com.tormevik.android.megatron.app.bean.constant;

/**
 * 删除岗位组事件，不携带数据
 */
public class DelPostGroupEvent {
}
