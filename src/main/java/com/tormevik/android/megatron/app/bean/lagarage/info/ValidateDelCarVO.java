/*
 * Holds one int result for a check made before deleting a car.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class ValidateDelCarVO {

    /**
     * The field is named workItem, but its comment describes it as the in-transit waybill
     * indicator. Its encoding is not defined here.
     */
    private int workItem;//是否有在途行驶运单

    public int getWorkItem() {
        return workItem;
    }

    public void setWorkItem(int workItem) {
        this.workItem = workItem;
    }
}
