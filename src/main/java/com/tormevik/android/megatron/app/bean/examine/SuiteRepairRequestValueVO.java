/*
 * Holds the values of a vehicle repair request form: vehicle id, plate number, fault cause, fault
 * description and a picture field, each a String that starts as null. The setters store what they
 * receive without checks. It is Serializable with only String fields, so Java serialization can
 * write it as is.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

/**
 * 车辆维修申请suiteValue值
 */
public class SuiteRepairRequestValueVO implements Serializable {
    // 车辆id
    private String entCarGuid;
    // 车牌号
    private String plateNumber;
    // 故障原因
    private String faultCause;
    // 故障描述
    private String remarks;
    // 图片列表
    private String picture;

    public String getEntCarGuid() {
        return entCarGuid;
    }

    public void setEntCarGuid(String entCarGuid) {
        this.entCarGuid = entCarGuid;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getFaultCause() {
        return faultCause;
    }

    public void setFaultCause(String faultCause) {
        this.faultCause = faultCause;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
