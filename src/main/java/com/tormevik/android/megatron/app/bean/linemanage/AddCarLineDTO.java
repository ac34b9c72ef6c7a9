/*
 * Request body for adding or changing a line. It holds the line name, the send and arrive
 * addresses, the distance, an enterprise id and a source code, each behind a plain getter and
 * setter with no validation. Each address is kept twice, as an id string and as a LineAddressInfo
 * detail object, and nothing keeps the two in step.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;

/**
 * 添加或修改路线DTO
 */
public class AddCarLineDTO {
    /** 线路名称 */
    private String lineName;
    /** 发车地址id */
    private String sendAddressId;
    /** 发车地址详细 */
    private LineAddressInfo sendAddressInfo;
    /** 到达地址id */
    private String arriveAddressId;
    /** 到达地址详细 */
    private LineAddressInfo arriveAddressInfo;
    /** 途经距离 */
    private String distance;
    /** 企业Id */
    private String entId;
    /** 来源方 */
    private int source;

    public String getArriveAddressId() {
        return arriveAddressId;
    }

    public void setArriveAddressId(String arriveAddressId) {
        this.arriveAddressId = arriveAddressId;
    }

    public LineAddressInfo getArriveAddressInfo() {
        return arriveAddressInfo;
    }

    public void setArriveAddressInfo(LineAddressInfo arriveAddressInfo) {
        this.arriveAddressInfo = arriveAddressInfo;
    }

    /**
     * Distance is held as text here, while AddOrUpdateTrajectoryDTO keeps its route distance as an
     * int.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSendAddressId() {
        return sendAddressId;
    }

    public void setSendAddressId(String sendAddressId) {
        this.sendAddressId = sendAddressId;
    }

    public LineAddressInfo getSendAddressInfo() {
        return sendAddressInfo;
    }

    public void setSendAddressInfo(LineAddressInfo sendAddressInfo) {
        this.sendAddressInfo = sendAddressInfo;
    }

    /**
     * source is an int code, so it reads 0 until set; LineManageListVO carries its source as a
     * String instead.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
