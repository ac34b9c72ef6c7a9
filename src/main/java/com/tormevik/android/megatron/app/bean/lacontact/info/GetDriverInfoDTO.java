/*
 * Request parameters naming an enterprise and a driver for a driver-info lookup; unlike its
 * neighbours, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 获取司机信息DTO类
 */
public class GetDriverInfoDTO
{
    /** 企业（物流公司）ID */
    private String entId;

    /** 司机ID */
    private String driverId;

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getEntId() {
        return entId;
    }

    public String getDriverId() {
        return driverId;
    }
}
