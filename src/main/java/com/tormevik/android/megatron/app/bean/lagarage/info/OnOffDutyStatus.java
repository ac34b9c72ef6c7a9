/*
 * Int constants for a vehicle's on, off and waiting duty states.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public interface OnOffDutyStatus {
    int STATUS_ON_DUTY = 1;//已上岗
    int STATUS_OFF_DUTY = 2;//已下岗 ***当前车已下岗，可以点上岗***
    int STATUS_WAIT_ON_DUTY = 3;// 待上岗
}
