/*
 * Holds the two component indexes, for vehicles and for drivers, as primitive doubles that read
 * 0.0 until set; nothing here combines them.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class EntIndexMainFactorsVO {
    private double carSafetyIndex; //车安全指数;
    private double driverSafetyIndex; //人安全指数;

    public double getCarSafetyIndex() {
        return carSafetyIndex;
    }

    public double getDriverSafetyIndex() {
        return driverSafetyIndex;
    }

    public void setCarSafetyIndex(double carSafetyIndex) {
        this.carSafetyIndex = carSafetyIndex;
    }

    public void setDriverSafetyIndex(double driverSafetyIndex) {
        this.driverSafetyIndex = driverSafetyIndex;
    }
}
