/*
 * Headline counts for a carrier: cars, drivers and employees, held as plain ints. Each count reads
 * 0 when unset.
 */
package com.tormevik.android.megatron.app.bean.lamain;

/**
 * <p/>
 * 承运商概览VO
 */
public class CarrierOverviewVO {

    /**
     * 车辆数量
     */
    private int carNumber;
    /**
     * 司机数量
     */
    private int driverNumber;
    /**
     * 员工数量
     */
    private int employeesNumber;

    /**
     * The three counts are independent: nothing ties the driver count to the employee count or
     * rejects negative values.
     */
    public int getCarNumber() {
        return carNumber;
    }

    public int getDriverNumber() {
        return driverNumber;
    }

    public int getEmployeesNumber() {
        return employeesNumber;
    }

    public void setCarNumber(int carNumber) {
        this.carNumber = carNumber;
    }

    public void setDriverNumber(int driverNumber) {
        this.driverNumber = driverNumber;
    }

    public void setEmployeesNumber(int employeesNumber) {
        this.employeesNumber = employeesNumber;
    }
}
