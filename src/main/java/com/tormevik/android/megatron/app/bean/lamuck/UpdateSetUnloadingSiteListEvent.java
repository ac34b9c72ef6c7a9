package com.tormevik.android.megatron.app.bean.lamuck;

/**
 * 修改卸货点信息
 */
public class UpdateSetUnloadingSiteListEvent {
}
