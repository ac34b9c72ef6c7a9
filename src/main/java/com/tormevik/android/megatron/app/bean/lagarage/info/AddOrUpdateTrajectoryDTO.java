/*
 * Mutable bean linking a car line id to a trajectory URL string, an int source and an int
 * tranDistance, with each accessor storing or returning its field directly.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class AddOrUpdateTrajectoryDTO {
    private String carLineId;
    private int source;
    private String trajectoryUrl;
    /**
     * Both int fields default to 0, and tranDistance holds whole numbers only, unlike the String
     * distance carried by AddCarLineDTO.
     */
    private int tranDistance;

    public String getCarLineId() {
        return this.carLineId;
    }

    public int getSource() {
        return this.source;
    }

    public String getTrajectoryUrl() {
        return this.trajectoryUrl;
    }

    public int getTranDistance() {
        return this.tranDistance;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTrajectoryUrl(String trajectoryUrl) {
        this.trajectoryUrl = trajectoryUrl;
    }

    public void setTranDistance(int tranDistance) {
        this.tranDistance = tranDistance;
    }
}
