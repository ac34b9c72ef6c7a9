/*
 * Holds three driver counts as ints, each defaulting to 0 and stored as given; the class does not
 * enforce that the overall count equals the self and coop counts added together.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class DriverNumVO
{
	private int allDriverNum;
	
	private int selfDriverNum;
	
	private int coopDriverNum;

	public int getAllDriverNum() {
		return allDriverNum;
	}

	public int getCoopDriverNum() {
		return coopDriverNum;
	}

	public int getSelfDriverNum() {
		return selfDriverNum;
	}

	public void setAllDriverNum(int allDriverNum) {
		this.allDriverNum = allDriverNum;
	}

	public void setCoopDriverNum(int coopDriverNum) {
		this.coopDriverNum = coopDriverNum;
	}

	public void setSelfDriverNum(int selfDriverNum) {
		this.selfDriverNum = selfDriverNum;
	}
}
