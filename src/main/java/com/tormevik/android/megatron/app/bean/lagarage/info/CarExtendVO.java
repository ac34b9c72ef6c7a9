/*
 * Holds the extended attributes of one vehicle, tied to its base record through carId, for the
 * lagarage info screens. Every getter returns its field as stored, and every setter overwrites it
 * without checks or conversion, so null, empty or malformed values pass straight through. Numeric
 * fields use wrapper types, so null can mark a value that was never supplied, apart from a real
 * zero. The class implements Serializable, so every field type here must stay serializable for
 * instances to be written out whole.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 车辆扩展信息VO类
 */
public class CarExtendVO implements Serializable {

	/**
	 * Identifies this extension record itself, while carId points at the vehicle it belongs to;
	 * the class never checks that the two belong together.
	 */
	private String carExtendId;// 车辆扩展信息Id
	private String carId;// 车辆Id
	private String emissionStandard;// 排放标准
	private String fuelType;// 燃料类型
	private String tyreSize;// 轮胎型号
	/**
	 * Nullable counts and measures: unboxing an unset value into a primitive, as in int n =
	 * getAxisNum(), throws NullPointerException.
	 */
	private Integer axisNum;// 轴数
	private Double oilConsumption;// 油耗
	private Double approvedLoad;// 核定载重
	/**
	 * Horsepower and car age are kept as text, so any arithmetic or comparison needs the caller to
	 * parse them first.
	 */
	private String horsepower;// 马力
	private Double curbWeight;// 整车质量
	private Double totalLoad;// 总载量
	private String carAge;// 车龄
	/**
	 * The code and its display name are set independently; nothing here keeps useNatureName in
	 * step when useNature changes.
	 */
	private String useNature;// 使用性质
	private String useNatureName;// 使用性质名称
	private String purchaseType;// 购买形式
	private String cxBrand;// 车型品牌
	private String cqBrand;// 车桥品牌
	private String brandModel;// 品牌型号
	/**
	 * Dates are plain strings with no format enforced, so ordering them as text is only correct if
	 * every writer uses the same fixed-width format.
	 */
	private String registerDate;// 登记日期
	private String issueCertDate;// 发证日期
	private String forceScrapDate;// 强制报废日期
	private String frameNum;// 车架号/vin
	private String issueAuthority;// 发证机关
	private String carAddress;// 定位
	/**
	 * These counts are nullable Integers like axisNum, with the same unboxing hazard when read
	 * into an int.
	 */
	private Integer oilBox;// 油箱
	private Integer tyreNum;// 轮胎数
	private Integer urea;// URea
	private Integer seatNum;// 座位数
	/**
	 * The licence and photo fields are opaque strings to this class; it neither validates nor
	 * resolves them.
	 */
	private String carRegCert; // 行驶证照片
	private String carTypeLicense;// 车型许可证
	private String operationLicense; // 道路运输经营许可证
	private String ownerLicense; // 车船所有人
	private String overallDimensionsLicense; // 车辆外型尺寸测量
	private String otherPic; // 其它照片

	/**
	 * Getters return the raw field, so a value never set comes back as null rather than a default.
	 */
	public Double getApprovedLoad() {
		return approvedLoad;
	}

	public Integer getAxisNum() {
		return axisNum;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public String getCarAddress() {
		return carAddress;
	}

	public String getCarAge() {
		return carAge;
	}

	public String getCarExtendId() {
		return carExtendId;
	}

	public String getCarId() {
		return carId;
	}

	public String getCarRegCert() {
		return carRegCert;
	}

	public String getCarTypeLicense() {
		return carTypeLicense;
	}

	public String getCqBrand() {
		return cqBrand;
	}

	public Double getCurbWeight() {
		return curbWeight;
	}

	public String getCxBrand() {
		return cxBrand;
	}

	public String getEmissionStandard() {
		return emissionStandard;
	}

	public String getForceScrapDate() {
		return forceScrapDate;
	}

	public String getFrameNum() {
		return frameNum;
	}

	public String getFuelType() {
		return fuelType;
	}

	public String getHorsepower() {
		return horsepower;
	}

	public String getIssueAuthority() {
		return issueAuthority;
	}

	public String getIssueCertDate() {
		return issueCertDate;
	}

	public Integer getOilBox() {
		return oilBox;
	}

	public Double getOilConsumption() {
		return oilConsumption;
	}

	public String getOperationLicense() {
		return operationLicense;
	}

	public String getOtherPic() {
		return otherPic;
	}

	public String getOverallDimensionsLicense() {
		return overallDimensionsLicense;
	}

	public String getOwnerLicense() {
		return ownerLicense;
	}

	public String getPurchaseType() {
		return purchaseType;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public Integer getSeatNum() {
		return seatNum;
	}

	public Double getTotalLoad() {
		return totalLoad;
	}

	public Integer getTyreNum() {
		return tyreNum;
	}

	public String getTyreSize() {
		return tyreSize;
	}

	public Integer getUrea() {
		return urea;
	}

	public String getUseNature() {
		return useNature;
	}

	public String getUseNatureName() {
		return useNatureName;
	}

	/**
	 * Setters accept null and simply overwrite, which is how a caller clears a field.
	 */
	public void setApprovedLoad(Double approvedLoad) {
		this.approvedLoad = approvedLoad;
	}

	public void setAxisNum(Integer axisNum) {
		this.axisNum = axisNum;
	}

	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}

	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public void setCarExtendId(String carExtendId) {
		this.carExtendId = carExtendId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCarRegCert(String carRegCert) {
		this.carRegCert = carRegCert;
	}

	public void setCarTypeLicense(String carTypeLicense) {
		this.carTypeLicense = carTypeLicense;
	}

	public void setCqBrand(String cqBrand) {
		this.cqBrand = cqBrand;
	}

	public void setCurbWeight(Double curbWeight) {
		this.curbWeight = curbWeight;
	}

	public void setCxBrand(String cxBrand) {
		this.cxBrand = cxBrand;
	}

	public void setEmissionStandard(String emissionStandard) {
		this.emissionStandard = emissionStandard;
	}

	public void setForceScrapDate(String forceScrapDate) {
		this.forceScrapDate = forceScrapDate;
	}

	public void setFrameNum(String frameNum) {
		this.frameNum = frameNum;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public void setHorsepower(String horsepower) {
		this.horsepower = horsepower;
	}

	public void setIssueAuthority(String issueAuthority) {
		this.issueAuthority = issueAuthority;
	}

	public void setIssueCertDate(String issueCertDate) {
		this.issueCertDate = issueCertDate;
	}

	public void setOilBox(Integer oilBox) {
		this.oilBox = oilBox;
	}

	public void setOilConsumption(Double oilConsumption) {
		this.oilConsumption = oilConsumption;
	}

	public void setOperationLicense(String operationLicense) {
		this.operationLicense = operationLicense;
	}

	public void setOtherPic(String otherPic) {
		this.otherPic = otherPic;
	}

	public void setOverallDimensionsLicense(String overallDimensionsLicense) {
		this.overallDimensionsLicense = overallDimensionsLicense;
	}

	public void setOwnerLicense(String ownerLicense) {
		this.ownerLicense = ownerLicense;
	}

	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	public void setTotalLoad(Double totalLoad) {
		this.totalLoad = totalLoad;
	}

	public void setTyreNum(Integer tyreNum) {
		this.tyreNum = tyreNum;
	}

	public void setTyreSize(String tyreSize) {
		this.tyreSize = tyreSize;
	}

	public void setUrea(Integer urea) {
		this.urea = urea;
	}

	public void setUseNature(String useNature) {
		this.useNature = useNature;
	}

	public void setUseNatureName(String useNatureName) {
		this.useNatureName = useNatureName;
	}
}
