/*
 * Carries no data; its arrival alone signals listeners.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 选中的司机发生改变
 */
public class CheckedDriverChangeEvent {

    public CheckedDriverChangeEvent(){
    }
}
