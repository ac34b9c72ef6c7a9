/*
 * Carries optional extra attributes of one vehicle: loads and weights, tyre, axle and seat counts,
 * fuel and emission data, registration and licence fields, and picture references. Every field is
 * a boxed number or a String, so absent data stays null instead of turning into 0. Each setter
 * stores its argument unchanged and each getter returns it, with no validation, unit conversion or
 * cross-field check. The getters come first and most fields are declared after them, which Java
 * permits.
 */
package com.tormevik.android.megatron.app.bean.car;

import java.io.Serializable;

/**
 * 车辆附加属性信息
 */
public class CarExtendVO implements Serializable {

	/**
	 * 加油箱容量
	 */
	private Integer oilBox;

	/**
	 * 使用性质：逐项查询车辆使用性质或车辆使用性质名称
	 */
	private String useNature;

	/**
	 * 燃油类型: 汽油/柴油/其他
	 */
	private String fuelType;

	/**
	 * 尿素容量
	 */
	private Integer urea;

	/**
	 * Like the other Double and Integer getters, this returns null when the value was never sent.
	 * Unboxing that result into a double or int throws NullPointerException.
	 */
	public Double getApprovedLoad() {
		return approvedLoad;
	}

	public void setApprovedLoad(Double approvedLoad) {
		this.approvedLoad = approvedLoad;
	}

	public Integer getAxisNum() {
		return axisNum;
	}

	public void setAxisNum(Integer axisNum) {
		this.axisNum = axisNum;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}

	public String getCarAddress() {
		return carAddress;
	}

	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}

	/**
	 * carAge is kept as text rather than a number, so any arithmetic on it needs the caller to
	 * parse it first.
	 */
	public String getCarAge() {
		return carAge;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public String getCarExtendId() {
		return carExtendId;
	}

	public void setCarExtendId(String carExtendId) {
		this.carExtendId = carExtendId;
	}

	/**
	 * CarBaseInfoVo declares a carId field with the same name and type.
	 */
	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarRegCert() {
		return carRegCert;
	}

	public void setCarRegCert(String carRegCert) {
		this.carRegCert = carRegCert;
	}

	public String getCarTypeLicense() {
		return carTypeLicense;
	}

	public void setCarTypeLicense(String carTypeLicense) {
		this.carTypeLicense = carTypeLicense;
	}

	public String getCqBrand() {
		return cqBrand;
	}

	public void setCqBrand(String cqBrand) {
		this.cqBrand = cqBrand;
	}

	public Double getCurbWeight() {
		return curbWeight;
	}

	public void setCurbWeight(Double curbWeight) {
		this.curbWeight = curbWeight;
	}

	public String getCxBrand() {
		return cxBrand;
	}

	public void setCxBrand(String cxBrand) {
		this.cxBrand = cxBrand;
	}

	public String getEmissionStandard() {
		return emissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		this.emissionStandard = emissionStandard;
	}

	/**
	 * forceScrapDate, like issueCertDate and registerDate, is a plain string. No date format is
	 * enforced here, so comparing these dates needs the caller to parse them.
	 */
	public String getForceScrapDate() {
		return forceScrapDate;
	}

	public void setForceScrapDate(String forceScrapDate) {
		this.forceScrapDate = forceScrapDate;
	}

	public String getFrameNum() {
		return frameNum;
	}

	public void setFrameNum(String frameNum) {
		this.frameNum = frameNum;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	/**
	 * horsepower is a String while the load and weight fields are Double, so it cannot be summed
	 * or compared numerically without parsing.
	 */
	public String getHorsepower() {
		return horsepower;
	}

	public void setHorsepower(String horsepower) {
		this.horsepower = horsepower;
	}

	public String getIssueAuthority() {
		return issueAuthority;
	}

	public void setIssueAuthority(String issueAuthority) {
		this.issueAuthority = issueAuthority;
	}

	public String getIssueCertDate() {
		return issueCertDate;
	}

	public void setIssueCertDate(String issueCertDate) {
		this.issueCertDate = issueCertDate;
	}

	/**
	 * oilBox and urea are Integer capacities, so fractional amounts cannot be stored in them.
	 */
	public Integer getOilBox() {
		return oilBox;
	}

	public void setOilBox(Integer oilBox) {
		this.oilBox = oilBox;
	}

	public Double getOilConsumption() {
		return oilConsumption;
	}

	public void setOilConsumption(Double oilConsumption) {
		this.oilConsumption = oilConsumption;
	}

	public String getOperationLicense() {
		return operationLicense;
	}

	public void setOperationLicense(String operationLicense) {
		this.operationLicense = operationLicense;
	}

	/**
	 * otherPic and the licence fields hold whatever string the sender supplies; the class neither
	 * checks nor resolves them.
	 */
	public String getOtherPic() {
		return otherPic;
	}

	public void setOtherPic(String otherPic) {
		this.otherPic = otherPic;
	}

	public String getOverallDimensionsLicense() {
		return overallDimensionsLicense;
	}

	public void setOverallDimensionsLicense(String overallDimensionsLicense) {
		this.overallDimensionsLicense = overallDimensionsLicense;
	}

	public String getOwnerLicense() {
		return ownerLicense;
	}

	public void setOwnerLicense(String ownerLicense) {
		this.ownerLicense = ownerLicense;
	}

	public String getPurchaseType() {
		return purchaseType;
	}

	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	/**
	 * seatNum and tyreNum are Integer, so null keeps an unknown count separate from a real 0.
	 */
	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	public Double getTotalLoad() {
		return totalLoad;
	}

	public void setTotalLoad(Double totalLoad) {
		this.totalLoad = totalLoad;
	}

	public Integer getTyreNum() {
		return tyreNum;
	}

	public void setTyreNum(Integer tyreNum) {
		this.tyreNum = tyreNum;
	}

	public String getTyreSize() {
		return tyreSize;
	}

	public void setTyreSize(String tyreSize) {
		this.tyreSize = tyreSize;
	}

	public Integer getUrea() {
		return urea;
	}

	public void setUrea(Integer urea) {
		this.urea = urea;
	}

	public String getUseNature() {
		return useNature;
	}

	public void setUseNature(String useNature) {
		this.useNature = useNature;
	}

	public String getUseNatureName() {
		return useNatureName;
	}

	/**
	 * useNatureName and useNature are set independently, and nothing here keeps the name in step
	 * with the value.
	 */
	public void setUseNatureName(String useNatureName) {
		this.useNatureName = useNatureName;
	}

	/**
	 * The Double fields approvedLoad, curbWeight, oilConsumption and totalLoad carry no unit in
	 * this class, so their units depend entirely on the data source.
	 */
	private Double approvedLoad;
	private Integer axisNum;
	private String brandModel;
	private String carAddress;
	private String carAge;
	private String carExtendId;
	private String carId;
	private String carRegCert;
	private String carTypeLicense;
	private String cqBrand;
	private Double curbWeight;
	private String cxBrand;
	private String emissionStandard;
	private String forceScrapDate;
	private String frameNum;
	private String horsepower;
	private String issueAuthority;
	private String issueCertDate;
	private Double oilConsumption;
	private String operationLicense;
	private String otherPic;
	private String overallDimensionsLicense;
	private String ownerLicense;
	private String purchaseType;
	private String registerDate;
	/**
	 * 座位数量
	 */
	private Integer seatNum;
	private Double totalLoad;
	/**
	 * 轮胎数量
	 */
	private Integer tyreNum;
	/**
	 * tyreSize is free text, unlike the Integer tyreNum.
	 */
	private String tyreSize;
	/**
	 * 逐项查询车辆使用性质或车辆使用性质名称
	 */
	private String useNatureName;
}
