/*
 * Mutable bean describing one route between a sending end and an arriving end, each held both as
 * an id string and as a LineAddressInfo object, together with a line name, a distance kept as
 * text, an enterprise id and an int source. Nothing is checked or derived: each setter stores its
 * argument and the matching getter returns it unchanged.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class AddCarLineDTO {
    private String arriveAddressId;
    private LineAddressInfo arriveAddressInfo;
    private String distance;
    private String entId;
    private String lineName;
    private String sendAddressId;
    private LineAddressInfo sendAddressInfo;
    /**
     * source is a primitive, so it reads 0 until setSource is called, while every String and
     * LineAddressInfo field reads null until set.
     */
    private int source;

    public String getArriveAddressId() {
        return this.arriveAddressId;
    }

    public LineAddressInfo getArriveAddressInfo() {
        return this.arriveAddressInfo;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getEntId() {
        return this.entId;
    }

    public String getLineName() {
        return this.lineName;
    }

    public String getSendAddressId() {
        return this.sendAddressId;
    }

    public LineAddressInfo getSendAddressInfo() {
        return this.sendAddressInfo;
    }

    public int getSource() {
        return this.source;
    }

    public void setArriveAddressId(String arriveAddressId) {
        this.arriveAddressId = arriveAddressId;
    }

    /**
     * The reference is stored as given, so changes made later through the caller's LineAddressInfo
     * object also show through getArriveAddressInfo; setSendAddressInfo behaves the same way.
     */
    public void setArriveAddressInfo(LineAddressInfo lineAddressInfo) {
        this.arriveAddressInfo = lineAddressInfo;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setSendAddressId(String sendAddressId) {
        this.sendAddressId = sendAddressId;
    }

    public void setSendAddressInfo(LineAddressInfo lineAddressInfo) {
        this.sendAddressInfo = lineAddressInfo;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
