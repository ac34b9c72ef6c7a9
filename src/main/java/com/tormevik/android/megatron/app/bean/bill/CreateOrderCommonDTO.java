/*
 * Serializable holder for the inputs of a new order: route and vehicle choices, goods and
 * passing-point lists, requirement texts, invoice and collect-payment values, pickup and delivery
 * modes, receipt modes, remarks and a carrier enterprise. It holds data only. Each getter returns
 * its field and each setter replaces it, with no checks, defaults or cross-field rules. Several
 * fields share name and type with the smaller form holders CreateOrderFeeInfo,
 * CreateOrderPickupDeliveryType and CreateOrderReceiptType, so values can be moved across field by
 * field.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every non-transient field. The two lists, their
 * elements and the nested carrier object must therefore be serializable for writeObject to
 * succeed.
 */
public class CreateOrderCommonDTO implements Serializable{

	/**
	 * Null until set. The getter returns this same list object, so changes made through it are
	 * seen here too.
	 */
	private List<PassingPointVO> passingPointDTOS;
    private List<GoodsInfoVO> goodsDTOList ; //货物列表
  	private String carLine ;//路线
	private String carType ;//车型(非必输)
	private String carTypeCode ;//车型code
	private String carLength ;//车长(非必输)
	private String carLengthCode;//车长code
    private String restrictionRequirements ;      //限制需求
    private String serviceRequirements ;      //服务需求
	/**
	 * Primitive, so an unset value reads 0, which by the code comment means an invoice is needed.
	 */
	private int isInvoice; //0 需要发票 1不需要发票
	/**
	 * Boxed, so null can mark that no amount was entered, unlike the primitive fields around it.
	 */
	private Double collectPayment;  //代收货款
	/**
	 * Primitive, so it reads 0, which is neither listed mode, until a setter runs.
	 */
	private int deliveryType;  // 送货方式（1：送货上门，2：仓库自提）
	/**
	 * The primitive default of 0 falls on the no-pickup case.
	 */
	private int pickupType; //提货方式（ 0：无需揽收，1：上门揽收，）
	private String remarks ;//业务备注
    /**
     * Boxed Integer, so null stands for not chosen; the same holds for receiptSend.
     */
    private Integer receiptBack; //回单方式（1原件，2电子件）
    private Integer receiptSend; //回执方式（1原件，2电子件）
	private CarrierEntInfo carrierEntInfo;


	/**
	 * Static nested and Serializable in its own right, which the outer class's serialization needs
	 * for carrierEntInfo.
	 */
	public static class CarrierEntInfo implements Serializable{
		private String entId;
		private String entName;

		public String getEntId() {
			return entId;
		}

		public String getEntName() {
			return entName;
		}

		public void setEntId(String entId) {
			this.entId = entId;
		}

		public void setEntName(String entName) {
			this.entName = entName;
		}
	}

	public String getCarLength() {
		return carLength;
	}

	public String getCarLengthCode() {
		return carLengthCode;
	}

	public String getCarLine() {
		return carLine;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public CarrierEntInfo getCarrierEntInfo() {
		return carrierEntInfo;
	}

	public Double getCollectPayment() {
		return collectPayment;
	}

	public int getDeliveryType() {
		return deliveryType;
	}

	public List<GoodsInfoVO> getGoodsDTOList() {
		return goodsDTOList;
	}

	public int getIsInvoice() {
		return isInvoice;
	}

	public List<PassingPointVO> getPassingPointDTOS() {
		return passingPointDTOS;
	}

	public int getPickupType() {
		return pickupType;
	}

	public Integer getReceiptBack() {
		return receiptBack;
	}

	public Integer getReceiptSend() {
		return receiptSend;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getRestrictionRequirements() {
		return restrictionRequirements;
	}

	public String getServiceRequirements() {
		return serviceRequirements;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setCarLengthCode(String carLengthCode) {
		this.carLengthCode = carLengthCode;
	}

	public void setCarLine(String carLine) {
		this.carLine = carLine;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}

	public void setCarrierEntInfo(CarrierEntInfo carrierEntInfo) {
		this.carrierEntInfo = carrierEntInfo;
	}

	public void setCollectPayment(Double collectPayment) {
		this.collectPayment = collectPayment;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setGoodsDTOList(List<GoodsInfoVO> goodsDTOList) {
		this.goodsDTOList = goodsDTOList;
	}

	public void setIsInvoice(int isInvoice) {
		this.isInvoice = isInvoice;
	}

	public void setPassingPointDTOS(List<PassingPointVO> passingPointDTOS) {
		this.passingPointDTOS = passingPointDTOS;
	}

	public void setPickupType(int pickupType) {
		this.pickupType = pickupType;
	}

	public void setReceiptBack(Integer receiptBack) {
		this.receiptBack = receiptBack;
	}

	public void setReceiptSend(Integer receiptSend) {
		this.receiptSend = receiptSend;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRestrictionRequirements(String restrictionRequirements) {
		this.restrictionRequirements = restrictionRequirements;
	}

	public void setServiceRequirements(String serviceRequirements) {
		this.serviceRequirements = serviceRequirements;
	}
}
