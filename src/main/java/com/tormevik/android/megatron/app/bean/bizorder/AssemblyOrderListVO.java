/*
 * Holds one row of merged-order data as a mutable bean: every field is private and reachable only
 * through its matching getter and setter, with no constructor logic, validation or conversion in
 * between. Fields start at Java defaults (null strings, 0 numbers, false flags) and change only
 * when a setter runs, so reading before populating returns those defaults. No equals or hashCode
 * is declared, so two instances holding the same values still compare unequal. Unlike the
 * parameter DTO in the same package, the class is not Serializable.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 并单记录VO
 */
public class AssemblyOrderListVO {
	/**
	 * Defaults to 0 when never set, which is outside the two codes listed beside it.
	 */
	private int type;//1：并单记录 2：并单草稿
	private String guid;
	private String number;
	private String code;//承运单列表编号
	/**
	 * consignNum and state are plain ints with no range check, so the setters accept negatives and
	 * an unset value reads as 0.
	 */
	private int consignNum;
	private int state;
	/**
	 * Times are kept as Strings exactly as set, and nothing in this class parses or checks their
	 * format, so ordering or comparing them requires the caller to parse them first.
	 */
	private String createTime;
	private String creater;
	private String entId;
	private String entName;

	/**
	 * Origin and destination are each described by several loose Strings (code, name, address,
	 * point id, contact), and nothing cross-checks them, so keeping them consistent is up to
	 * whoever calls the setters.
	 */
	private String originCode;
	private String destinationCode;
	private String destinationAddress;
	private String destination;
	private String originatingSite;
	private String originAddress;
	private String shippingPointId;
	private String shippingPointContact;
	private String shippingPointCall;
	private String shippingPointName;
	private String arrivalPointId;
	private String arrivalPointContact;
	private String arrivalPointCall;
	private String arrivalPointName;
    /**
     * All money figures are doubles, so sums carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004, so round totals before display or equality checks. Nothing ties
     * freightTotal to the four freight parts that follow, because each is set on its own.
     */
    private double freightTotal;
    private double topayFreight;
    private double payFreight;
    private double paybackFreight;
    private double monthlyFreight;
    private double vehicleCost;
	private String infoId;
	/**
	 * The two information fees are independent doubles, and setting one never adjusts the other.
	 */
	private double payableInformationFee;
	/**
	 * The name is spelled as declared, and its getter and setter repeat that spelling, so renaming
	 * the field alone would split the bean property name from the accessors.
	 */
	private double informationTeceivableFee;
	/**
	 * Booleans are read through isShowRecall and isEditButton rather than get-prefixed getters,
	 * and both default to false.
	 */
	private boolean showRecall;
	/**
	 * isExecuteTask and isSplit are ints rather than booleans, so their getters are
	 * getIsExecuteTask and getIsSplit, any integer passes through unchanged, and an unset value
	 * reads 0.
	 */
	private int isExecuteTask;


	private String coopNumber;
    private String taskId;
    private String showPosition;
    private String transport;
    private String operatingTime;
	/**
	 * Coordinates default to 0.0, which cannot be told apart from a real 0.0 reading, so an unset
	 * position is undetectable from these fields alone. The parameter DTO holds the same four
	 * values as Strings, so moving them across needs explicit conversion: for example,
	 * String.valueOf(0.0) yields "0.0", not null.
	 */
	private double sendlng;
	private double sendlat;
	private double deslng;
	private double deslat;

	/**
	 * Vehicle, driver and logistics fields are independent Strings, and nothing here requires the
	 * second-driver fields to be set when the first-driver fields are, or the reverse.
	 */
	private String carId;
	private String plateNumber;
	private String firstDriverId;
	private String firstDriverName;
	private String firstDriverCall;
	private String secondDriverId;
	private String secondDriverName;
	private String secondDriverCall;
	private String logisticsCompanyId;
	private String logisticsCompany;
	private String logisticsContact;
	private String logisticsCall;

	/**
	 * An instance on which setDispatchType was never called reads 0 and so falls into the first
	 * listed option.
	 */
	private int dispatchType;//派车单位（0-本级，1-分级）
	private String carTypeName;
	private String carLength;
	private String expectCarType;
	private String expectCarLength;
	private String expectDepartTime;
	/**
	 * A long with no unit fixed by this class; it defaults to 0 and is returned exactly as set.
	 */
	private long reminderAgainInterval;

	private String payMethod;
	private String oilCardNumber;
	private String goodsName;
	private String goodsSpec;
	private int isSplit;
	private boolean editButton;

	/**
	 * Accessors from here on only copy a field in or out; none trims, defaults or validates, so a
	 * null passed to a String setter comes back as null.
	 */
	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getOilCardNumber() {
		return oilCardNumber;
	}

	public void setOilCardNumber(String oilCardNumber) {
		this.oilCardNumber = oilCardNumber;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getConsignNum() {
		return consignNum;
	}

	public void setConsignNum(int consignNum) {
		this.consignNum = consignNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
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

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getShippingPointId() {
		return shippingPointId;
	}

	public void setShippingPointId(String shippingPointId) {
		this.shippingPointId = shippingPointId;
	}

	public String getShippingPointContact() {
		return shippingPointContact;
	}

	public void setShippingPointContact(String shippingPointContact) {
		this.shippingPointContact = shippingPointContact;
	}

	public String getShippingPointCall() {
		return shippingPointCall;
	}

	public void setShippingPointCall(String shippingPointCall) {
		this.shippingPointCall = shippingPointCall;
	}

	public String getOriginatingSite() {
		return originatingSite;
	}

	public void setOriginatingSite(String originatingSite) {
		this.originatingSite = originatingSite;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public String getArrivalPointId() {
		return arrivalPointId;
	}

	public void setArrivalPointId(String arrivalPointId) {
		this.arrivalPointId = arrivalPointId;
	}

	public String getArrivalPointContact() {
		return arrivalPointContact;
	}

	public void setArrivalPointContact(String arrivalPointContact) {
		this.arrivalPointContact = arrivalPointContact;
	}

	public String getArrivalPointCall() {
		return arrivalPointCall;
	}

	public void setArrivalPointCall(String arrivalPointCall) {
		this.arrivalPointCall = arrivalPointCall;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public double getFreightTotal() {
		return freightTotal;
	}

	public void setFreightTotal(double freightTotal) {
		this.freightTotal = freightTotal;
	}

	public double getPayFreight() {
		return payFreight;
	}

	public void setPayFreight(double payFreight) {
		this.payFreight = payFreight;
	}

	public double getTopayFreight() {
		return topayFreight;
	}

	public void setTopayFreight(double topayFreight) {
		this.topayFreight = topayFreight;
	}

	public double getPaybackFreight() {
		return paybackFreight;
	}

	public void setPaybackFreight(double paybackFreight) {
		this.paybackFreight = paybackFreight;
	}

	public double getMonthlyFreight() {
		return monthlyFreight;
	}

	public void setMonthlyFreight(double monthlyFreight) {
		this.monthlyFreight = monthlyFreight;
	}

	public double getPayableInformationFee() {
		return payableInformationFee;
	}

	public void setPayableInformationFee(double payableInformationFee) {
		this.payableInformationFee = payableInformationFee;
	}

	public double getInformationTeceivableFee() {
		return informationTeceivableFee;
	}

	public void setInformationTeceivableFee(double informationTeceivableFee) {
		this.informationTeceivableFee = informationTeceivableFee;
	}

	public double getSendlng() {
		return sendlng;
	}

	public void setSendlng(double sendlng) {
		this.sendlng = sendlng;
	}

	public double getSendlat() {
		return sendlat;
	}

	public void setSendlat(double sendlat) {
		this.sendlat = sendlat;
	}

	public double getDeslng() {
		return deslng;
	}

	public void setDeslng(double deslng) {
		this.deslng = deslng;
	}

	public double getDeslat() {
		return deslat;
	}

	public void setDeslat(double deslat) {
		this.deslat = deslat;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCoopNumber() {
		return coopNumber;
	}

	public void setCoopNumber(String coopNumber) {
		this.coopNumber = coopNumber;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getShowPosition() {
		return showPosition;
	}

	public void setShowPosition(String showPosition) {
		this.showPosition = showPosition;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getOperatingTime() {
		return operatingTime;
	}

	public void setOperatingTime(String operatingTime) {
		this.operatingTime = operatingTime;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getFirstDriverId() {
		return firstDriverId;
	}

	public void setFirstDriverId(String firstDriverId) {
		this.firstDriverId = firstDriverId;
	}

	public String getFirstDriverName() {
		return firstDriverName;
	}

	public void setFirstDriverName(String firstDriverName) {
		this.firstDriverName = firstDriverName;
	}

	public String getFirstDriverCall() {
		return firstDriverCall;
	}

	public void setFirstDriverCall(String firstDriverCall) {
		this.firstDriverCall = firstDriverCall;
	}

	public String getSecondDriverId() {
		return secondDriverId;
	}

	public void setSecondDriverId(String secondDriverId) {
		this.secondDriverId = secondDriverId;
	}

	public String getSecondDriverName() {
		return secondDriverName;
	}

	public void setSecondDriverName(String secondDriverName) {
		this.secondDriverName = secondDriverName;
	}

	public String getSecondDriverCall() {
		return secondDriverCall;
	}

	public void setSecondDriverCall(String secondDriverCall) {
		this.secondDriverCall = secondDriverCall;
	}

	public String getLogisticsCompanyId() {
		return logisticsCompanyId;
	}

	public void setLogisticsCompanyId(String logisticsCompanyId) {
		this.logisticsCompanyId = logisticsCompanyId;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}

	public String getLogisticsContact() {
		return logisticsContact;
	}

	public void setLogisticsContact(String logisticsContact) {
		this.logisticsContact = logisticsContact;
	}

	public String getLogisticsCall() {
		return logisticsCall;
	}

	public void setLogisticsCall(String logisticsCall) {
		this.logisticsCall = logisticsCall;
	}

	public double getVehicleCost() {
		return vehicleCost;
	}

	public void setVehicleCost(double vehicleCost) {
		this.vehicleCost = vehicleCost;
	}

	public int getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(int dispatchType) {
		this.dispatchType = dispatchType;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getExpectCarType() {
		return expectCarType;
	}

	public void setExpectCarType(String expectCarType) {
		this.expectCarType = expectCarType;
	}

	public String getExpectCarLength() {
		return expectCarLength;
	}

	public void setExpectCarLength(String expectCarLength) {
		this.expectCarLength = expectCarLength;
	}

	public String getExpectDepartTime() {
		return expectDepartTime;
	}

	public void setExpectDepartTime(String expectDepartTime) {
		this.expectDepartTime = expectDepartTime;
	}

	public long getReminderAgainInterval() {
		return reminderAgainInterval;
	}

	public void setReminderAgainInterval(long reminderAgainInterval) {
		this.reminderAgainInterval = reminderAgainInterval;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShippingPointName() {
		return shippingPointName;
	}

	public void setShippingPointName(String shippingPointName) {
		this.shippingPointName = shippingPointName;
	}

	public String getArrivalPointName() {
		return arrivalPointName;
	}

	public void setArrivalPointName(String arrivalPointName) {
		this.arrivalPointName = arrivalPointName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public int getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(int isSplit) {
		this.isSplit = isSplit;
	}

	public boolean isEditButton() {
		return editButton;
	}

	public void setEditButton(boolean editButton) {
		this.editButton = editButton;
	}

	public int getIsExecuteTask() {
		return isExecuteTask;
	}

	public void setIsExecuteTask(int isExecuteTask) {
		this.isExecuteTask = isExecuteTask;
	}

	public boolean isShowRecall() {
		return showRecall;
	}

	public void setShowRecall(boolean showRecall) {
		this.showRecall = showRecall;
	}
}
