/*
 * Stores the fee and payment figures of one consignment order as a serializable bean that only
 * keeps and returns values: no method computes, checks or links any of them. Amounts come in two
 * kinds. Primitive double fields read 0.0 until set, so an unset fee cannot be told from a real
 * zero. Boxed Double fields stay null until set, so callers can tell the two apart but must check
 * for null before unboxing. Flag fields are ints that read 0 until set, and ConsignOrderInfo holds
 * one instance in its consignOrderFeeVo field.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or retyping any field changes it, and data serialized before such a change then
 * fails to read back with InvalidClassException.
 */
public class ConsignOrderFeeInfo implements Serializable {
	
	/**
	 * Boxed and given no initial value, so it is null on a new instance and again after
	 * setBedisfreight(null).
	 */
	private Double bedisfreight;

	/**信息费**/
	private double infoFee;
	/**上门取件费**/
	private Double pickUpFee;
	/**上门配送费**/
	private Double deliveryFee;
	/**发车运费**/
	private double vehicleCost;
	/**代收货款**/
	private double collectPayment;
	/**现付款**/
	private double nowPay;
	/**
	 * payType and payTypeValue are two separate strings; setting one leaves the other as it was,
	 * and nothing here keeps them in step.
	 */
	private String payType;
	private String payTypeValue;
	/**到付款**/
	private double arrivePay;
	/** 代收到付款**/
	private double receiveArrivePay;
	/**回单付**/
	private double backPay;
	/**月结**/
	private double monthPay;
	/**是否签收后返回签单**/
	private int isReceipt;
	/**
	 * Both read 0 on a new instance, so a value never set and a value set to 0 look the same to
	 * callers.
	 */
	private int isNeedBill;
	private int deliveryType;
	/** 是否上门取件（0-否,1－是）**/
	private int isDoorPick;
	/** 预约取货时间**/
	private String pickTime;
	/** 支付方式**/
	private String payMethod;
	/** 到付运费**/
	private double collectFreight;
	/**应付运费**/
	private double payFare;
	/**实付运费**/
	private double topayFare;
	/**回付运费**/
	private double paybackFare;
	/**月结运费**/
	private double monthlyFare;
	/**油卡支付**/
	private double oilPay;
	
	/**送车费是否需要发票**/
	private int isSendCarNeedBill;
	
	/**扫货费**/
	private double collectFee;
	
	/**装卸费**/
	private double stevedoringFee;
	
	/**质押费**/
	private double pledgeFee;
	
	/**保险费**/
	private double insuredAmount;
	
	/**理货费**/
	private double tallyFee;
	

	/**紧急费**/
	private double urgentFee;

	/**运单运费**/
	private Double freight;

	/**运费/返款/差价**/
	private Double allTotalAmount;

	/***改单后运费 ***/
	private Double disAllTotalAmount;
	/** 增减点 **/
	private Double addOrdrop;
	/** 增减点类型 0增点，1减点 **/
	private int addOrdropType;
	/** 增减点说明**/
	private String addOrdropRemark;
	/** 搬运费**/
	private Double loadingFee;
	/** 卸货费**/
	private Double disburdenFee;
	/** 包装费**/
	private Double packingFee;
	/** 仓储费**/
	private Double storageFee;
	/** 保费**/
	private Double premium;
	/** 其他费用**/
	private Double otherFee;
	/** 是否有代运费**/
	private int isConsignmentFee;
	/**代运费**/
	private Double consignmentFee;

	 
	
	/**
	 * Returns null when nothing was set; assigning the result to a double auto-unboxes it, so
	 * double f = new ConsignOrderFeeInfo().getBedisfreight() throws NullPointerException.
	 */
	public Double getBedisfreight() {
		return bedisfreight;
	}

	public void setBedisfreight(Double bedisfreight) {
		this.bedisfreight = bedisfreight;
	}

	/**
	 * Primitive, so it never returns null; an instance whose infoFee was never set returns 0.0.
	 */
	public double getInfoFee() {
		return infoFee;
	}

	public void setInfoFee(double infoFee) {
		this.infoFee = infoFee;
	}

	/**
	 * May return null, as with every Double getter in this class, since none of the boxed fields
	 * has an initial value.
	 */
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

	public double getCollectPayment() {
		return collectPayment;
	}

	/**
	 * Stores the argument as given; negative amounts and NaN are kept, since no setter in this
	 * class checks its value.
	 */
	public void setCollectPayment(double collectPayment) {
		this.collectPayment = collectPayment;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayTypeValue() {
		return payTypeValue;
	}

	public void setPayTypeValue(String payTypeValue) {
		this.payTypeValue = payTypeValue;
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

	public int getIsReceipt() {
		return isReceipt;
	}

	/**
	 * Any int is stored; nothing limits it to 0 or 1.
	 */
	public void setIsReceipt(int isReceipt) {
		this.isReceipt = isReceipt;
	}

	public int getIsNeedBill() {
		return isNeedBill;
	}

	public void setIsNeedBill(int isNeedBill) {
		this.isNeedBill = isNeedBill;
	}

	public int getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	public int getIsDoorPick() {
		return isDoorPick;
	}

	/**
	 * The 0/1 meaning in the field comment is not enforced, so setIsDoorPick(2) stores 2.
	 */
	public void setIsDoorPick(int isDoorPick) {
		this.isDoorPick = isDoorPick;
	}

	public String getPickTime() {
		return pickTime;
	}

	/**
	 * Kept as text with no parsing, so its format is whatever the caller passed in.
	 */
	public void setPickTime(String pickTime) {
		this.pickTime = pickTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public double getVehicleCost() {
		return vehicleCost;
	}

	public void setVehicleCost(double vehicleCost) {
		this.vehicleCost = vehicleCost;
	}

	public double getCollectFreight() {
		return collectFreight;
	}

	public void setCollectFreight(double collectFreight) {
		this.collectFreight = collectFreight;
	}

	public double getPayFare() {
		return payFare;
	}

	public void setPayFare(double payFare) {
		this.payFare = payFare;
	}

	/**
	 * topayFare is stored on its own and is not derived from payFare or any other fare; a payFare
	 * of 100.0 with no call to setTopayFare still yields 0.0 here.
	 */
	public double getTopayFare() {
		return topayFare;
	}

	public void setTopayFare(double topayFare) {
		this.topayFare = topayFare;
	}

	public double getPaybackFare() {
		return paybackFare;
	}

	public void setPaybackFare(double paybackFare) {
		this.paybackFare = paybackFare;
	}

	public double getMonthlyFare() {
		return monthlyFare;
	}

	public void setMonthlyFare(double monthlyFare) {
		this.monthlyFare = monthlyFare;
	}

	public double getOilPay() {
		return oilPay;
	}

	public void setOilPay(double oilPay) {
		this.oilPay = oilPay;
	}

	public int getIsSendCarNeedBill() {
		return isSendCarNeedBill;
	}

	public void setIsSendCarNeedBill(int isSendCarNeedBill) {
		this.isSendCarNeedBill = isSendCarNeedBill;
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

	public double getInsuredAmount() {
		return insuredAmount;
	}

	public void setInsuredAmount(double insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public double getTallyFee() {
		return tallyFee;
	}

	public void setTallyFee(double tallyFee) {
		this.tallyFee = tallyFee;
	}

	public double getUrgentFee() {
		return urgentFee;
	}

	public void setUrgentFee(double urgentFee) {
		this.urgentFee = urgentFee;
	}

	public Double getFreight() {
		return freight;
	}

	public void setFreight(Double freight) {
		this.freight = freight;
	}
 

	/**
	 * The total is stored, not computed: changing freight or any single fee leaves allTotalAmount
	 * and disAllTotalAmount as they were.
	 */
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

	/**
	 * addOrdrop and addOrdropType are independent and no sign is applied here, so an amount of 5.0
	 * with type 1 still reads back as 5.0.
	 */
	public void setAddOrdrop(Double addOrdrop) {
		this.addOrdrop = addOrdrop;
	}

	public int getAddOrdropType() {
		return addOrdropType;
	}

	public void setAddOrdropType(int addOrdropType) {
		this.addOrdropType = addOrdropType;
	}

	public String getAddOrdropRemark() {
		return addOrdropRemark;
	}

	public void setAddOrdropRemark(String addOrdropRemark) {
		this.addOrdropRemark = addOrdropRemark;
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
	 * The flag and consignmentFee are not linked; setting isConsignmentFee to 0 does not clear an
	 * amount already set.
	 */
	public int getIsConsignmentFee() {
		return isConsignmentFee;
	}

	public void setIsConsignmentFee(int isConsignmentFee) {
		this.isConsignmentFee = isConsignmentFee;
	}

	public Double getConsignmentFee() {
		return consignmentFee;
	}

	/**
	 * Passing null returns the field to its unset state.
	 */
	public void setConsignmentFee(Double consignmentFee) {
		this.consignmentFee = consignmentFee;
	}

}
