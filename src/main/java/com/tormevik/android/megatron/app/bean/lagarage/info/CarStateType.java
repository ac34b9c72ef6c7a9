/*
 * Integer constants for a vehicle's state, numbered 1 for moving, 2 for parked and 3 for offline.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public interface CarStateType {
    /**
     * 行驶
     */
    int TYPE_MOVING = 1;
    /**
     * 停车
     */
    int TYPE_PARK = 2;
    /**
     * 离线
     */
    int TYPE_OFFLINE = 3;
}
