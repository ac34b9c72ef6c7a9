/*
 * Holds three int tallies that are set and read directly. Each starts at 0, and total is stored on
 * its own rather than summed from dealEnd and dealing.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public class UpcomingCountVO {
    private int dealEnd;
    private int dealing;
    private int total;

    public int getDealEnd() {
        return dealEnd;
    }

    public int getDealing() {
        return dealing;
    }

    public int getTotal() {
        return total;
    }

    public void setDealEnd(int dealEnd) {
        this.dealEnd = dealEnd;
    }

    public void setDealing(int dealing) {
        this.dealing = dealing;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
