package com.tormevik.android.megatron.app.bean.lamuck;

/**
 * 修改装货点信息
 */
public class UpdateSetLoadingSiteListEvent {
}
