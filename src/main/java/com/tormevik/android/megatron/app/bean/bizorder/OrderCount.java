/*
 * Holds two int counts, each 0 until its setter is called. The class does not compute or bound
 * them, so even negative values are stored as given.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class OrderCount {
    private int waitCarrierCount;
    private int waitSendCarCount;

    public int getWaitCarrierCount() {
        return waitCarrierCount;
    }

    public void setWaitCarrierCount(int waitCarrierCount) {
        this.waitCarrierCount = waitCarrierCount;
    }

    public int getWaitSendCarCount() {
        return waitSendCarCount;
    }

    public void setWaitSendCarCount(int waitSendCarCount) {
        this.waitSendCarCount = waitSendCarCount;
    }
}
