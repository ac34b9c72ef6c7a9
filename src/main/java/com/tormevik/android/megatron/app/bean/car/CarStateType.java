/*
 * Integer codes 1 to 3 for a car that is moving, parked or offline.
 */
package com.tormevik.android.megatron.app.bean.car;

public interface CarStateType {

    int TYPE_MOVING = 1;
    int TYPE_PARK = 2;
    int TYPE_OFFLINE = 3;
}
