/*
 * Holds two int counts, deal and received, with plain accessors; both read 0 until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 *
 *  说明：考核统计信息
 */
public class ExamineTotalVO {
	private int deal;
	private int received;
	
	public int getDeal() {
		return deal;
	}
	public int getReceived() {
		return received;
	}
	public void setDeal(int deal) {
		this.deal = deal;
	}
	public void setReceived(int received) {
		this.received = received;
	}
	
	
}
