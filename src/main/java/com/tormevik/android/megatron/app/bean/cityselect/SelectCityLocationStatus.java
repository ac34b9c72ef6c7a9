/*
 * Integer codes 1 to 3 for locating in progress, located and failed.
 */
package com.tormevik.android.megatron.app.bean.cityselect;

public interface SelectCityLocationStatus {
    int STATUS_LOCATIONING = 1;
    int STATUS_SUCCESS = 2;
    int STATUS_FAILED = 3;
}
