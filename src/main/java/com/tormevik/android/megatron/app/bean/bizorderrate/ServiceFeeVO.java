/*
 * Holds a boxed Double fee that stays null until set, beside a rate kept as a String that callers
 * must parse before arithmetic.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

public class ServiceFeeVO {
	private Double calculateInsureFee;//服务费
	private String consignmentRate;//委托费率

	public String getConsignmentRate() {
		return consignmentRate;
	}

	public void setConsignmentRate(String consignmentRate) {
		this.consignmentRate = consignmentRate;
	}

	public Double getCalculateInsureFee() {
		return calculateInsureFee;
	}

	public void setCalculateInsureFee(Double calculateInsureFee) {
		this.calculateInsureFee = calculateInsureFee;
	}
}
