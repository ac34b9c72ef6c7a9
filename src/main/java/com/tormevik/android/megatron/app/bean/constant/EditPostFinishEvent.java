package com.tormevik.android.megatron.app.bean.constant;

/**
 * 岗位编辑完成事件，不携带数据
 */
public class EditPostFinishEvent {
}
