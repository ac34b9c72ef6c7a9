package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * <p>Title: RealNameFeedBackEvent.java<／p>
 * <p>Description: 实名认证反馈事件<／p>
 */
public class RealNameFeedBackEvent{

}
