/*
 * One row of the line list: the line name and id, the send and arrive addresses, and the source.
 * Each address comes both as plain text and as a LineAddressInfo detail object. There are only
 * plain getters and setters, and nothing keeps the text address and the detail object consistent.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;

/**
 * 线路管理-线路列表
 */
public class LineManageListVO {

    /**
     * 线路名称
     */
    private String lineName;
    /**
     * 发车地址
     */
    private String sendAddress;
    /**
     * 发车地址详细
     */
    private LineAddressInfo sendAddressInfo;
    /**
     * 到达地址
     */
    private String arriveAddress;
    /**
     * 到达地址详细
     */
    private LineAddressInfo arriveAddressInfo;
    /**
     * 线路id
     */
    private String carLineId;
    /**
     * 线路来源
     */
    private String source;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public LineAddressInfo getSendAddressInfo() {
        return sendAddressInfo;
    }

    public void setSendAddressInfo(LineAddressInfo sendAddressInfo) {
        this.sendAddressInfo = sendAddressInfo;
    }

    public String getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public LineAddressInfo getArriveAddressInfo() {
        return arriveAddressInfo;
    }

    public void setArriveAddressInfo(LineAddressInfo arriveAddressInfo) {
        this.arriveAddressInfo = arriveAddressInfo;
    }

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    /**
     * source is text here, whereas AddCarLineDTO sends source as an int code.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
