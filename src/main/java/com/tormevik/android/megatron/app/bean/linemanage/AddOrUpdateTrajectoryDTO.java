/*
 * Request body that links a trajectory to a line: the line id, an integer source code, the
 * trajectory's URL and the route distance. The two int fields read 0 when never set, since
 * primitives cannot be null.
 */
package com.tormevik.android.megatron.app.bean.linemanage;

/**
 * 添加或修改线路轨迹DTO
 */
public class AddOrUpdateTrajectoryDTO {
    /** 线路id */
    private String carLineId;
    /** 轨迹来源 */
    private int source;
    /** 轨迹地址 */
    private String trajectoryUrl;
    /** 路线途经距离 */
    private int tranDistance;

    public String getCarLineId() {
        return carLineId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTrajectoryUrl() {
        return trajectoryUrl;
    }

    public void setTrajectoryUrl(String trajectoryUrl) {
        this.trajectoryUrl = trajectoryUrl;
    }

    public int getTranDistance() {
        return tranDistance;
    }

    public void setTranDistance(int tranDistance) {
        this.tranDistance = tranDistance;
    }
}
