/*
 * Holds one route's details: a start (send) and end (arrive) endpoint, each given as display text,
 * an id and a LineAddressInfo object, plus the route id, enterprise id, a source code and the list
 * of recorded trajectories. It is a plain bean with no logic; each getter returns the stored
 * reference and each setter replaces it. Because it implements Serializable, Java serialization of
 * it also walks the address objects and the trajectory list, so those must be serializable at
 * runtime too.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

/**
 * 路线详情
 */
public class LineDetailsVO implements Serializable {

    private String lineName;//路线简称
    /**
     * Kept as a String, so callers must parse it before doing arithmetic or comparing sizes; a
     * null or non-numeric value fails parsing.
     */
    private String distance;//距离
    private String arriveAddress;
    private String arriveAddressId;
    private LineAddressInfo arriveAddressInfo;
    private String sendAddress;
    private String sendAddressId;
    private LineAddressInfo sendAddressInfo;
    private String carLineId;
    private String entId;
    /**
     * An int code here, while LineManageListVO keeps the same kind of code as a String; compare
     * with 1 or 2 in this class, not "1".
     */
    private int source;//1:系统 2:勘测
    private List<LineTrajectoryListVO> trajectoryList;



    public String getLineName() {
        return lineName;
    }

    public String getDistance() {
        return distance;
    }

    public String getArriveAddress() {
        return arriveAddress;
    }

    public String getArriveAddressId() {
        return arriveAddressId;
    }

    public LineAddressInfo getArriveAddressInfo() {
        return arriveAddressInfo;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getSendAddressId() {
        return sendAddressId;
    }

    public LineAddressInfo getSendAddressInfo() {
        return sendAddressInfo;
    }

    public String getCarLineId() {
        return carLineId;
    }

    public String getEntId() {
        return entId;
    }

    public int getSource() {
        return source;
    }

    public List<LineTrajectoryListVO> getTrajectoryList() {
        return trajectoryList;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public void setArriveAddressId(String arriveAddressId) {
        this.arriveAddressId = arriveAddressId;
    }

    public void setArriveAddressInfo(LineAddressInfo arriveAddressInfo) {
        this.arriveAddressInfo = arriveAddressInfo;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendAddressId(String sendAddressId) {
        this.sendAddressId = sendAddressId;
    }

    public void setSendAddressInfo(LineAddressInfo sendAddressInfo) {
        this.sendAddressInfo = sendAddressInfo;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTrajectoryList(List<LineTrajectoryListVO> trajectoryList) {
        this.trajectoryList = trajectoryList;
    }
}
