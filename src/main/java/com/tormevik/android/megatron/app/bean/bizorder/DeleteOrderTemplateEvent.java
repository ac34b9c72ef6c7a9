package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 删除常用模板事件
 *
 */
public class DeleteOrderTemplateEvent {
}
