/*
 * Holds one vehicle's detail record: identifiers for the car, its enterprise and organisation,
 * plate and type codes paired with display values, driver and owner contacts, subscription and
 * partner data, licence fields and several integer status codes. Apart from getFormattedCarInfo,
 * every method just reads or writes one field with no checks. getFormattedCarInfo builds a
 * one-line summary from carLengthValue, carTypeValue, ratedLoad and ratedVolume. Its two overloads
 * differ only in the separator placed before each part after the length.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 车辆详情信息
 */
public class CarBaseInfoVo implements Serializable {
	/**
	 * entCarId, carId and entId are opaque string keys with no format check.
	 */
	private String entCarId;
	private String carId;
	private String entId;
	private String entName;
	/**
	 * 长度code
	 */
	private String carLengthCode;
	/**
	 * 长度值
	 */
	private String carLengthValue;
	/**
	 * 车牌号
	 */
	private String carNumber;
	/**
	 * 车辆状态值
	 */
	private String carStatusValue;
	/**
	 * 车辆状态状态
	 * 0:停用
	 * 1:启用
	 */
	private int carStatus;
	/**
	 * 车辆类型code
	 */
	private String carTypeCode;
	/**
	 * 车辆类型值
	 */
	private String carTypeValue;
	private String orgId;
	private String orgName;
	/**
	 * 驾驶员姓名
	 */
	private String driverName;
	/**
	 * 驾驶员手机号
	 */
	private String driverPhone;
	/**
	 * 车辆logo
	 */
	private String carLogo;
	/**
	 * 车牌颜色code
	 */
	private String plateColorCode;
	/**
	 * 车牌颜色值
	 */
	private String plateColorValue;
	/**
	 * 车牌号
	 */
	private String plateNumber;
	/**
	 * 车辆内单号
	 */
	private String licenseNumber;
	/**
	 * 车辆所有人ID
	 */
	private String ownerId;
	/**
	 * 车辆所有人名称
	 */
	private String ownerName;
	/**
	 * 车辆所有人logo
	 */
	private String ownerLogo;
	/**
	 * 车辆所有人电话
	 */
	private String ownerMobile;
	/**
	 * 拉取方:订阅对象
	 * 挂靠方:发送对象
	 */
	private String sourceType;
	/**
	 * Both end times are kept as raw strings, so any date parsing or comparison is left to the
	 * caller, and a malformed value is stored as it is.
	 */
	private String subscribeEndTime;
	private String ownerEndTime;
	/**
	 * 额定载重
	 */
	private Integer ratedLoad;
	/**
	 * 额定方量
	 */
	private Integer ratedVolume;
	/**
	 * 合作方类型（0：承运商 1：货主）
	 */
	private int coopType;
	/**
	 * 合作方名称
	 */
	private String coopTypeValue;
	/**
	 * 合作码
	 */
	private int coopNum;
	/**
	 * 异常类型值
	 */
	private String exceptionTypeValue;
	/**
	 * 异常类型
	 * 0:全部
	 * 1:报修
	 */
	private int exceptionType;
	/**
	 * 是否订阅
	 */
	private boolean isSubscribeArrive;
	/**
	 * 当地城市
	 */
	private String usualCity;
	/**
	 * 行驶证出证时间
	 */
	private String vehicleLicense;
	/**
	 * 车辆识别代号
	 */
	private String vehicleIdentificationCode;
	/**
	 * 发动机号
	 */
	private String vehicleEngineCode;
	/**
	 * 车身照
	 */
	private String vehiclePic;
	/**
	 * 载重保安审核状态 0未提交 1审核中 2审核通过不打印保安码 3审核通过打印保安码 4审核不通过
	 */
	private int guaranteeAuditStatus;
	/**
	 * 是否是邀请数据
	 */
	private boolean isInvite;
	/**
	 * 审核状态（0: 新加(页面提示请上传相关证件) 1: 未认证 2: 待审核， 3：审核通过，4：审核不通过）
	 */
	private int auditStatus;

	/**
	 * auditStatus is a primitive int, so a record whose status was never set reads 0, which the
	 * field comment lists as newly added.
	 */
	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getEntCarId() {
		return entCarId;
	}

	public void setEntCarId(String entCarId) {
		this.entCarId = entCarId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getCarLengthCode() {
		return carLengthCode;
	}

	public void setCarLengthCode(String carLengthCode) {
		this.carLengthCode = carLengthCode;
	}

	public String getCarLengthValue() {
		return carLengthValue;
	}

	public void setCarLengthValue(String carLengthValue) {
		this.carLengthValue = carLengthValue;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarStatusValue() {
		return carStatusValue;
	}

	public void setCarStatusValue(String carStatusValue) {
		this.carStatusValue = carStatusValue;
	}

	/**
	 * An unset carStatus reads 0, which the field comment maps to disabled. carStatusValue is a
	 * separate string and is not derived from this code here.
	 */
	public int getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(int carStatus) {
		this.carStatus = carStatus;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public String getPlateColorCode() {
		return plateColorCode;
	}

	public void setPlateColorCode(String plateColorCode) {
		this.plateColorCode = plateColorCode;
	}

	public String getPlateColorValue() {
		return plateColorValue;
	}

	public void setPlateColorValue(String plateColorValue) {
		this.plateColorValue = plateColorValue;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerLogo() {
		return ownerLogo;
	}

	public void setOwnerLogo(String ownerLogo) {
		this.ownerLogo = ownerLogo;
	}

	public String getOwnerMobile() {
		return ownerMobile;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSubscribeEndTime() {
		return subscribeEndTime;
	}

	public void setSubscribeEndTime(String subscribeEndTime) {
		this.subscribeEndTime = subscribeEndTime;
	}

	public String getOwnerEndTime() {
		return ownerEndTime;
	}

	public void setOwnerEndTime(String ownerEndTime) {
		this.ownerEndTime = ownerEndTime;
	}

	/**
	 * ratedLoad and ratedVolume are boxed, so null marks an absent value. Unboxing the getter
	 * result into an int throws NullPointerException on null.
	 */
	public Integer getRatedLoad() {
		return ratedLoad;
	}

	public void setRatedLoad(Integer ratedLoad) {
		this.ratedLoad = ratedLoad;
	}

	public Integer getRatedVolume() {
		return ratedVolume;
	}

	public void setRatedVolume(Integer ratedVolume) {
		this.ratedVolume = ratedVolume;
	}

	/**
	 * coopType reads 0, the carrier value in the field comment, when never set. coopTypeValue and
	 * coopNum are independent fields, and nothing here keeps them consistent with it.
	 */
	public int getCoopType() {
		return coopType;
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	public String getCoopTypeValue() {
		return coopTypeValue;
	}

	public void setCoopTypeValue(String coopTypeValue) {
		this.coopTypeValue = coopTypeValue;
	}

	public int getCoopNum() {
		return coopNum;
	}

	public void setCoopNum(int coopNum) {
		this.coopNum = coopNum;
	}

	public String getExceptionTypeValue() {
		return exceptionTypeValue;
	}

	public void setExceptionTypeValue(String exceptionTypeValue) {
		this.exceptionTypeValue = exceptionTypeValue;
	}

	/**
	 * The codes 0 and 1 match CarExceptionType.ALL and REPAIR, so
	 * CarExceptionType.getEnumForId(getExceptionType()) converts this value, and any other code
	 * also gives ALL.
	 */
	public int getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(int exceptionType) {
		this.exceptionType = exceptionType;
	}

	/**
	 * The accessor pair drops the is prefix, so under JavaBeans naming the property is
	 * subscribeArrive rather than isSubscribeArrive.
	 */
	public boolean isSubscribeArrive() {
		return isSubscribeArrive;
	}

	public void setSubscribeArrive(boolean subscribeArrive) {
		isSubscribeArrive = subscribeArrive;
	}

	public String getUsualCity() {
		return usualCity;
	}

	public void setUsualCity(String usualCity) {
		this.usualCity = usualCity;
	}

	public String getVehicleLicense() {
		return vehicleLicense;
	}

	public void setVehicleLicense(String vehicleLicense) {
		this.vehicleLicense = vehicleLicense;
	}

	public String getVehicleIdentificationCode() {
		return vehicleIdentificationCode;
	}

	public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
		this.vehicleIdentificationCode = vehicleIdentificationCode;
	}

	public String getVehicleEngineCode() {
		return vehicleEngineCode;
	}

	public void setVehicleEngineCode(String vehicleEngineCode) {
		this.vehicleEngineCode = vehicleEngineCode;
	}

	public String getVehiclePic() {
		return vehiclePic;
	}

	public void setVehiclePic(String vehiclePic) {
		this.vehiclePic = vehiclePic;
	}

	/**
	 * guaranteeAuditStatus uses its own 0 to 4 scale from the field comment, separate from
	 * auditStatus. It reads 0, not submitted, when unset.
	 */
	public int getGuaranteeAuditStatus() {
		return guaranteeAuditStatus;
	}

	public void setGuaranteeAuditStatus(int guaranteeAuditStatus) {
		this.guaranteeAuditStatus = guaranteeAuditStatus;
	}

	/**
	 * As with isSubscribeArrive, the JavaBeans property name here is invite.
	 */
	public boolean isInvite() {
		return isInvite;
	}

	public void setInvite(boolean invite) {
		isInvite = invite;
	}

	public String getFormattedCarInfo() {
		// Delegates with a single space, so each part after the length is preceded by one blank.
		return getFormattedCarInfo(" ");
	}

	/**
	 * Concatenates the parts in the order length, type, load, volume. Each part is omitted when
	 * its source is null, and the two numbers are also omitted when they are 0. space goes only
	 * before the type, load and volume parts.
	 */
	public String getFormattedCarInfo(String space) {
		String carLengthInfo = "";
		// The length part gets no leading separator. So when carLengthValue is null but
		// carTypeValue is present, the result starts with space, for example " van".
		if(carLengthValue != null){
			carLengthInfo = carLengthValue + "米";
		}
		String ratedLoadInfo = "";
		// The null test must come first, because the comparison with 0 unboxes ratedLoad. The
		// short-circuit && keeps a null from reaching that comparison.
		if(ratedLoad != null && ratedLoad != 0){
			ratedLoadInfo = space + ratedLoad + "吨";
		}
		String ratedVolumeInfo = "";
		if(ratedVolume != null && ratedVolume != 0){
			ratedVolumeInfo = space + ratedVolume + "方";
		}
		String carTypeValueInfo = "";
		if(carTypeValue != null){
			carTypeValueInfo = space + carTypeValue;
		}
		// Example with space " ": carLengthValue "9.6", carTypeValue "van", ratedLoad 18 and
		// ratedVolume 0 give "9.6米 van 18吨". With every source null or zero, the result is an
		// empty string.
		return carLengthInfo + carTypeValueInfo + ratedLoadInfo + ratedVolumeInfo;
	}
}
