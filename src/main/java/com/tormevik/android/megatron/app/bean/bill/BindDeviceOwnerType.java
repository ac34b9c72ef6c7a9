package com.tormevik.android.megatron.app.bean.bill;

/**
 * 绑定设备的货主类型 1-货主 2-承运商
 */
public interface BindDeviceOwnerType {
    /**
     * 货主
     */
    int TYPE_GOODS = 1;
    /**
     * 承运商
     */
    int TYPE_CARRIER = 2;
}
