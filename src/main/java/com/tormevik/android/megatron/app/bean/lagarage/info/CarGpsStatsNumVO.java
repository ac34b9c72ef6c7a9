/*
 * Pairs a GPS status code with how many records had that status.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * GPS设备停车点数目VO(停止，启动的条数)
 *
 */
public class CarGpsStatsNumVO {
	/**
	 * Values other than 0 and 1 are not rejected here.
	 */
	private int gpsStats;//0:停止，1：启动
	private int sumNumer;//统计个数
	
	public int getGpsStats() {
		return gpsStats;
	}
	public int getSumNumer() {
		return sumNumer;
	}
	public void setGpsStats(int gpsStats) {
		this.gpsStats = gpsStats;
	}
	public void setSumNumer(int sumNumer) {
		this.sumNumer = sumNumer;
	}
	
}
