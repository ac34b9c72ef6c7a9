/*
 * Marker object with no fields; only its type conveys that the application groups need updating.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 更新应用分组
 */
public class ApplyGroupUpdateEvent {

    public ApplyGroupUpdateEvent() {
        super();
    }
}
