/*
 * Request body for updating an existing line by its id. It carries a new name, the distance as
 * text and the id of the trajectory to link. Unlike AddCarLineDTO it has no addresses, enterprise
 * id or source.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 更新路线DTO
 */
public class UpdateCarLineDTO {
    /** 路线id */
    private String carLineId;
    /** 线路名称 */
    private String lineName;
    /** 途经距离 */
    private String distance;
    /** 线路轨迹id */
    private String trajectoryId;

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTrajectoryId() {
        return trajectoryId;
    }

    public void setTrajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }
}
