/*
 * Holds one row of vehicle statistics: a car count, a display text and two int values named color
 * and labelBackground, each read and written through a plain getter and setter pair.
 */
package com.tormevik.android.megatron.app.bean.homepage;

/**
 * 车辆统计信息实体类
 *
 */
public class CarStatisticListVO {
	private int carNum;
	private int color;
	private String displayText;
	private int labelBackground;
	
	public int getCarNum() {
		return carNum;
	}
	public int getColor() {
		return color;
	}
	public String getDisplayText() {
		return displayText;
	}
	public int getLabelBackground() {
		return labelBackground;
	}
	
	public void setCarNum(int carNum) {
		this.carNum = carNum;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
	public void setLabelBackground(int labelBackground) {
		this.labelBackground = labelBackground;
	}
	
}
