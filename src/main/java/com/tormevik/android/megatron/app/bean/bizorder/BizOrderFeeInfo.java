/*
 * Holds the fee breakdown of an order as settable fields with getter and setter pairs. Fields
 * typed as boxed Double can be null, which tells an unset fee apart from zero, while primitive
 * double fields read 0.0 when never set. Totals such as freight, allTotalAmount and
 * disAllTotalAmount are stored as supplied and never computed from the individual fees here, so
 * nothing keeps them in step. BizOrderDetails holds two instances, one for receivable and one for
 * payable fees.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class BizOrderFeeInfo implements Serializable {
	/**
	 * This first group is boxed Double, so each getter may return null and callers must check
	 * before unboxing or doing arithmetic.
	 */
	private Double loadingFee;           // 装货费
	private Double disburdenFee;         // 卸货费
	private Double packingFee;           // 包装费
	private Double storageFee;           // 仓储费
	private Double premium;              // 保险费
	private Double otherFee;             // 其他费用
	private Double freight;              // 总价[计算各种杂费后总价]
	private Double pickUpFee;            // 提货费
	private Double deliveryFee;          // 送货费
	private Double bedisfreight;         // 折前运费

	/**
	 * Kept as a string, although the comment names an enum; no conversion or check happens here.
	 */
	private String payType;              // 结算类型 枚举: BizOrderSettleType
	/**
	 * From here the amounts are primitive double, defaulting to 0.0, so an absent fee and a zero
	 * fee look the same.
	 */
	private double collectFee;           // 代收费
	private double stevedoringFee;       // 装卸费
	private double pledgeFee;            // 押金费
	/**
	 * Independent of the isReceipt field in BizOrderDetails; exposed as isReceipt() and
	 * setReceipt(boolean).
	 */
	private boolean isReceipt;           // 是否回单
	private double infoFee;
	private double nowPay;
	private double arrivePay;
	private double receiveArrivePay;
	private double backPay;
	private double monthPay;
	private double oilPay;
	/**
	 * Stored with its mode code and remark, but no total in this class reflects it.
	 */
	private Double addOrdrop;                // 加减费用
	private int addOrdropType;              // 加减方式(aor_AddOrDrop)

	/**
	 * These accessors sit above the addOrdropRemark field they use, which Java allows because
	 * field order does not matter to methods.
	 */
	public String getAddOrdropRemark() {
		return addOrdropRemark;
	}

	public void setAddOrdropRemark(String addOrdropRemark) {
		this.addOrdropRemark = addOrdropRemark;
	}

	private String addOrdropRemark;         // 加减备注
	/**
	 * No relation between the full total and the discounted total is enforced; each holds whatever
	 * was set.
	 */
	private Double allTotalAmount;             // 总费用[包含所有杂费]
	private Double disAllTotalAmount;          // 折扣后总费用
	private double useCarFee;
	/**
	 * Exposed as isNeedBill() and setNeedBill(boolean), the same is-prefix pattern as isReceipt.
	 */
	private boolean isNeedBill;          // 是否开单
	private double collectPayment;       // 代收货款

	public Double getBedisfreight() {
		return bedisfreight;
	}

	public void setBedisfreight(Double bedisfreight) {
		this.bedisfreight = bedisfreight;
	}

	public double getInfoFee() {
		return infoFee;
	}

	public void setInfoFee(double infoFee) {
		this.infoFee = infoFee;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getNowPay() {
		return nowPay;
	}

	public void setNowPay(double nowPay) {
		this.nowPay = nowPay;
	}

	public double getArrivePay() {
		return arrivePay;
	}

	public void setArrivePay(double arrivePay) {
		this.arrivePay = arrivePay;
	}

	public double getReceiveArrivePay() {
		return receiveArrivePay;
	}

	public void setReceiveArrivePay(double receiveArrivePay) {
		this.receiveArrivePay = receiveArrivePay;
	}

	public double getBackPay() {
		return backPay;
	}

	public void setBackPay(double backPay) {
		this.backPay = backPay;
	}

	public double getMonthPay() {
		return monthPay;
	}

	public void setMonthPay(double monthPay) {
		this.monthPay = monthPay;
	}

	public double getOilPay() {
		return oilPay;
	}

	public void setOilPay(double oilPay) {
		this.oilPay = oilPay;
	}

	public double getUseCarFee() {
		return useCarFee;
	}

	public void setUseCarFee(double useCarFee) {
		this.useCarFee = useCarFee;
	}

	public boolean isNeedBill() {
		return isNeedBill;
	}

	/**
	 * Assigns without this since the parameter needBill does not shadow isNeedBill.
	 */
	public void setNeedBill(boolean needBill) {
		isNeedBill = needBill;
	}

	public double getCollectFee() {
		return collectFee;
	}

	public void setCollectFee(double collectFee) {
		this.collectFee = collectFee;
	}

	public double getStevedoringFee() {
		return stevedoringFee;
	}

	public void setStevedoringFee(double stevedoringFee) {
		this.stevedoringFee = stevedoringFee;
	}

	public double getPledgeFee() {
		return pledgeFee;
	}

	public void setPledgeFee(double pledgeFee) {
		this.pledgeFee = pledgeFee;
	}

	public boolean isReceipt() {
		return isReceipt;
	}

	public void setReceipt(boolean receipt) {
		isReceipt = receipt;
	}

	public double getCollectPayment() {
		return collectPayment;
	}

	public void setCollectPayment(double collectPayment) {
		this.collectPayment = collectPayment;
	}

	public Double getAllTotalAmount() {
		return allTotalAmount;
	}

	public void setAllTotalAmount(Double allTotalAmount) {
		this.allTotalAmount = allTotalAmount;
	}

	public Double getDisAllTotalAmount() {
		return disAllTotalAmount;
	}

	public void setDisAllTotalAmount(Double disAllTotalAmount) {
		this.disAllTotalAmount = disAllTotalAmount;
	}

	public Double getAddOrdrop() {
		return addOrdrop;
	}

	public void setAddOrdrop(Double addOrdrop) {
		this.addOrdrop = addOrdrop;
	}

	public int getAddOrdropType() {
		return addOrdropType;
	}

	public void setAddOrdropType(int addOrdropType) {
		this.addOrdropType = addOrdropType;
	}

	public Double getLoadingFee() {
		return loadingFee;
	}

	public void setLoadingFee(Double loadingFee) {
		this.loadingFee = loadingFee;
	}

	public Double getDisburdenFee() {
		return disburdenFee;
	}

	public void setDisburdenFee(Double disburdenFee) {
		this.disburdenFee = disburdenFee;
	}

	public Double getPackingFee() {
		return packingFee;
	}

	public void setPackingFee(Double packingFee) {
		this.packingFee = packingFee;
	}

	public Double getStorageFee() {
		return storageFee;
	}

	public void setStorageFee(Double storageFee) {
		this.storageFee = storageFee;
	}

	public Double getPremium() {
		return premium;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public Double getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(Double otherFee) {
		this.otherFee = otherFee;
	}

	/**
	 * Returns the stored total, possibly null; it is not recalculated from the other fees.
	 */
	public Double getFreight() {
		return freight;
	}

	public void setFreight(Double freight) {
		this.freight = freight;
	}

	public Double getPickUpFee() {
		return pickUpFee;
	}

	public void setPickUpFee(Double pickUpFee) {
		this.pickUpFee = pickUpFee;
	}

	public Double getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(Double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
}
