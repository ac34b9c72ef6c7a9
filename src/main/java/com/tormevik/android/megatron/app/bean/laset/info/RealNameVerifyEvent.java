package com.tormevik.android.megatron.app.bean.laset.info;

/**
 * <p>Title: RealNameVerifyEvent.java<／p>
 * <p>Description: 实名认证事件<／p>
 */
public class RealNameVerifyEvent{

}
