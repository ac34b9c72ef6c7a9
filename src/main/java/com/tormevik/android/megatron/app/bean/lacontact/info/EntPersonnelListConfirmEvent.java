/*
 * Carries no fields; only its type tells listeners that the confirm happened.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 企业人员列表确认点击事件
 */
public class EntPersonnelListConfirmEvent {

    public EntPersonnelListConfirmEvent(){
    }
}
