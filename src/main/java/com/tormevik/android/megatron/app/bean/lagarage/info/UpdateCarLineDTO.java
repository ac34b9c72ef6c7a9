/*
 * Plain carrier for a route update, holding the route id, its mileage, its name and the linked
 * trajectory id, all as Strings.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class UpdateCarLineDTO {

    private String carLineId;//路线id

    /**
     * The mileage is kept as text, so no unit conversion or number parsing happens here. Callers
     * that need arithmetic must parse it.
     */
    private String distance;//里程

    private String lineName;//名称

    private String trajectoryId;//轨迹id

    public String getCarLineId() {
        return carLineId;
    }

    public String getDistance() {
        return distance;
    }

    public String getLineName() {
        return lineName;
    }

    public String getTrajectoryId() {
        return trajectoryId;
    }

    public void setCarLineId(String carLineId) {
        this.carLineId = carLineId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setTrajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }
}
