/*
 * Holds a vehicle type and a length, each with a code, and joins the two texts into one display
 * string; the codes never appear in that string.
 */
package com.tormevik.android.megatron.app.bean.bill;

import android.text.TextUtils;

/**
 * 创建订单-车辆要求
 */
public class CreateOrderCarRequire {
	private String carType;
	private String carTypeCode;
	private String carLength;
	private String carLengthCode;
	
	/**
	 * 生成要显示的车辆要求
	 */
	public String generateDisPlayText(){
		// Appends type, then length. "A" and "B" give "A/B"; length alone gives "B" with no slash
		// because the builder is still empty; both null or empty give "".
		StringBuilder textTmpSb= new StringBuilder();
		if(!TextUtils.isEmpty(carType)){
			textTmpSb.append(carType);
		}
		if(!TextUtils.isEmpty(carLength)){
			if(!TextUtils.isEmpty(textTmpSb)){
				textTmpSb.append("/");
			}
			textTmpSb.append(carLength);
		}
		return textTmpSb.toString();
	}
	
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarTypeCode() {
		return carTypeCode;
	}
	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}
	public String getCarLength() {
		return carLength;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public String getCarLengthCode() {
		return carLengthCode;
	}
	public void setCarLengthCode(String carLengthCode) {
		this.carLengthCode = carLengthCode;
	}
	
}
