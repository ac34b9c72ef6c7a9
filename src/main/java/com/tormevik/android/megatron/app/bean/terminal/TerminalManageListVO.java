/*
 * Read-only row for the terminal management list: terminal number, order binding data,
 * organisation, state, a TerminalManageListButtonVO and a CarGpsInfo. Only carGpsInfo has a
 * setter, so it is the one field the app can attach or replace after the row is built.
 */
package com.tormevik.android.megatron.app.bean.terminal;

import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import java.io.Serializable;

public class TerminalManageListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	private String starsoftId;

	private String bindOrderTime;

	private TerminalManageListButtonVO buttonVo;

	private String orderNumber;

	private String guid;

	private String orderId;

	private CarGpsInfo carGpsInfo;

	private String orgName;

	private int state;

	private String orgGuid;

	public String getNumber() {
		return number;
	}

	public String getStarsoftId() {
		return starsoftId;
	}

	public String getBindOrderTime() {
		return bindOrderTime;
	}

	public TerminalManageListButtonVO getButtonVo() {
		return buttonVo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getGuid() {
		return guid;
	}

	public String getOrderId() {
		return orderId;
	}

	public CarGpsInfo getCarGpsInfo() {
		return carGpsInfo;
	}

	/**
	 * Stores the reference that is passed in; passing null clears any earlier GPS data.
	 */
	public void setCarGpsInfo(CarGpsInfo carGpsInfo) {
		this.carGpsInfo = carGpsInfo;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getState() {
		return state;
	}

	public String getOrgGuid() {
		return orgGuid;
	}
}
