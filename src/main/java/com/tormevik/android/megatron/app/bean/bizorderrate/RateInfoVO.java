/*
 * Holds the pricing for one rate line: per-service unit prices with their units, a list of
 * RatePriceVO bands, the line id and change marker, and the route with its distance. It is a
 * Serializable bean with only getters and setters, so the prices are whatever the sender filled
 * in, and no total is computed here. Its route fields repeat those of RateAddressVO.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;
import java.util.List;

/**
 * 运价计算类
 */
public class RateInfoVO implements Serializable {

	/**
	 * Prices are boxed Doubles and may be null. Collect, delivery and other prices have no unit
	 * field, unlike the loading, unloading, pack and store prices.
	 */
	private Double collectPrice;// 提货价
	private Double deliveryPrice;// 送货价
	private Double loadingPrice;// 装货价
	private String loadingUnit;// 装货价单位
	private Double unloadingPrice;// 卸货价
	private String unloadingUnit;// 卸货价单位
	private Double packPrice;// 装包价
	private String packUnit;// 装包价单位
	private Double storePrice;// 含仓价
	private String storeUnit;// 含仓单位

	/**
	 * Each element is one band between beginNum and endNum with its prices. The list may be null
	 * or empty, and nothing here checks the order of the bands or whether they overlap.
	 */
	private List<RatePriceVO> ratePriceList;// 计算信息

	private Double otherPrice;// 其他费价

	private String lineId;// 运价线路Id
	/**
	 * Change marker for this line; as a primitive int it reads 0 when never set.
	 */
	private int isUpd;// 是否有改变

	private String beginAllAddress;// 起始地址

	private String beginAllcode;// 起始编码

	private String endAllAddress;// 目的地址

	private String endAllcode;// 目的编码

	/**
	 * A boxed Float, so it is null when no distance was given.
	 */
	private Float kilometreNum; // 公里数

	public Double getCollectPrice() {
		return collectPrice;
	}

	public void setCollectPrice(Double collectPrice) {
		this.collectPrice = collectPrice;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public Double getLoadingPrice() {
		return loadingPrice;
	}

	public void setLoadingPrice(Double loadingPrice) {
		this.loadingPrice = loadingPrice;
	}

	public String getLoadingUnit() {
		return loadingUnit;
	}

	public void setLoadingUnit(String loadingUnit) {
		this.loadingUnit = loadingUnit;
	}

	public Double getUnloadingPrice() {
		return unloadingPrice;
	}

	public void setUnloadingPrice(Double unloadingPrice) {
		this.unloadingPrice = unloadingPrice;
	}

	public String getUnloadingUnit() {
		return unloadingUnit;
	}

	public void setUnloadingUnit(String unloadingUnit) {
		this.unloadingUnit = unloadingUnit;
	}

	public Double getPackPrice() {
		return packPrice;
	}

	public void setPackPrice(Double packPrice) {
		this.packPrice = packPrice;
	}

	public String getPackUnit() {
		return packUnit;
	}

	public void setPackUnit(String packUnit) {
		this.packUnit = packUnit;
	}

	public Double getStorePrice() {
		return storePrice;
	}

	public void setStorePrice(Double storePrice) {
		this.storePrice = storePrice;
	}

	public String getStoreUnit() {
		return storeUnit;
	}

	public void setStoreUnit(String storeUnit) {
		this.storeUnit = storeUnit;
	}

	public List<RatePriceVO> getRatePriceList() {
		return ratePriceList;
	}

	public void setRatePriceList(List<RatePriceVO> ratePriceList) {
		this.ratePriceList = ratePriceList;
	}

	public Double getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(Double otherPrice) {
		this.otherPrice = otherPrice;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public int getIsUpd() {
		return isUpd;
	}

	public void setIsUpd(int isUpd) {
		this.isUpd = isUpd;
	}

	public String getBeginAllAddress() {
		return beginAllAddress;
	}

	public void setBeginAllAddress(String beginAllAddress) {
		this.beginAllAddress = beginAllAddress;
	}

	public String getBeginAllcode() {
		return beginAllcode;
	}

	public void setBeginAllcode(String beginAllcode) {
		this.beginAllcode = beginAllcode;
	}

	public String getEndAllAddress() {
		return endAllAddress;
	}

	public void setEndAllAddress(String endAllAddress) {
		this.endAllAddress = endAllAddress;
	}

	public String getEndAllcode() {
		return endAllcode;
	}

	public void setEndAllcode(String endAllcode) {
		this.endAllcode = endAllcode;
	}

	public Float getKilometreNum() {
		return kilometreNum;
	}

	public void setKilometreNum(Float kilometreNum) {
		this.kilometreNum = kilometreNum;
	}
}
