/*
 * Holds one row of a route list: the route name and id, each endpoint as text plus a
 * LineAddressInfo, and a source code. It carries fewer fields than LineDetailsVO and, unlike it,
 * does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 路线管理
 */
public class LineManageListVO {
    private String lineName;
    private String arriveAddress;
    private LineAddressInfo arriveAddressInfo;
    private String sendAddress;
    private LineAddressInfo sendAddressInfo;
    /**
     * Route id; the same field name appears on LineDetailsVO and LineTrajectoryListVO.
     */
    private String carLineId;
    /**
     * Stored as a String, so test equality with "1" or "2"; an int comparison needs parsing first,
     * and a null value fails both.
     */
    private String source;//1 系统 2勘测

    public String getLineName() {
        return lineName;
    }

    public String getArriveAddress() {
        return arriveAddress;
    }

    public LineAddressInfo getArriveAddressInfo() {
        return arriveAddressInfo;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public LineAddressInfo getSendAddressInfo() {
        return sendAddressInfo;
    }

    public String getCarLineId() {
        return carLineId;
    }

    public String getSource() {
        return source;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public void setArriveAddressInfo(LineAddressInfo arriveAddressInfo) {
        this.arriveAddressInfo = arriveAddressInfo;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendAddressInfo(LineAddressInfo sendAddressInfo) {
        this.sendAddressInfo = sendAddressInfo;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
