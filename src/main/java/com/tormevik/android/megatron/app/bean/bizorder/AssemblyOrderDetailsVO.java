/*
 * Stores a set of order detail values as a mutable, serializable value object. The values are
 * private fields, and each is exposed through a plain getter and setter that does no validation,
 * conversion or calculation. Apart from Java deserialization, a field changes only through its own
 * setter, and no method reads any field but its own. Calls can come in any order. A field that is
 * never set keeps the Java default: null for objects, 0 for numbers, false for booleans.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances pass through Java serialization, for example in an
 * Android Bundle or Intent. There is no explicit serialVersionUID, so the runtime derives one from
 * the class's structure. Adding, removing or retyping a field changes it, and bytes written by the
 * old shape then fail to deserialize with an InvalidClassException.
 */
public class AssemblyOrderDetailsVO implements Serializable {

    /**
     * Reference fields such as this start as null, and the getter hands back null until a setter
     * runs, so callers must check before dereferencing.
     */
    private String guid;//汇单单据编号
    private String number;//汇单号
    /**
     * Primitive int fields default to 0, so a type that was never set reads the same as an
     * explicit 0. Code that needs to tell those two cases apart cannot do it from this object
     * alone.
     */
    private int type;	//单据类型
    /**
     * Nothing in this class ties this count to the size of consignOrderInfoVo. After both setters
     * run, a count of 3 can sit beside a list of 2 elements, so callers should pick one as the
     * source of truth.
     */
    private int consignNum;	//分单数量
    private int dispatchType;	//调度方式
    /**
     * Money amounts are held as binary double, so decimal sums drift slightly. For example, 0.1 +
     * 0.2 yields 0.30000000000000004, so round or use BigDecimal before displaying or comparing
     * totals.
     */
    private double freightTotal;//理论总运费
    /**
     * The setter stores whatever int it receives. Values outside the codes listed beside the
     * field, such as 0 (the default) or -1, are kept unchanged, so readers must handle codes they
     * do not recognize.
     */
    private int transport;		//调度方式:1 配运送 2 托 3 定
    private int state;//状态
    /**
     * Times are kept as raw strings and are never parsed here, so a malformed value is stored as
     * given. Zero-padded values of one fixed-width pattern sort in time order as plain strings,
     * but only if every value really follows that pattern.
     */
    private String createTime;//创建时间，格式 yyyy-MM-dd HH:mm:ss
    private String creater;//创建人
    private String entId;	//企业编号
    private String entName;//    企业名称
    private double vehicleCost;	//车辆费用总金额
    private String sendcarTime;//单据公布时间
    private String infoId;	//资源公布编号
    /**
     * The eight freight and fare amounts from here to monthlyFare are independent doubles. No code
     * sums them or checks them against freightTotal or vehicleCost, so any consistency between
     * them depends on whoever fills the object.
     */
    private double payFreight;	//收款方应收运费
    private double topayFreight;	//付款方应付运费
    private double paybackFreight;	//返款方应付运费
    private double monthlyFreight; //月结方应付运费
    private double payFare;	//收款方应收外转费
    private double topayFare;	//付款方应付外转费
    private double paybackFare;	//返款方应付外转费
    private double monthlyFare;	//月结方应付外转费
    private String carId; 	//车辆编号
    private String plateNumber;//车牌号
    /**
     * The id, name and mobile of each driver are stored separately, and no code keeps them
     * matched. Setting a new firstDriverId leaves firstDriverName and firstDriverMobile holding
     * their earlier values.
     */
    private String firstDriverId;//第一承运人编号
    private String secondDriverId;//第二承运人编号
    private String shippingPointId;//装货点编号
    private String shippingPointContact;	//装货点联系人
    private String shippingPointCall;//    装货点联系人电话
    private String originatingSite; //从哪里发货--装货点名称
    private String originAddress;	//装货点地址
    private String arrivalPointId;	//迄货点编号
    private String arrivalPointContact;//    到货联系人
    private String arrivalPointCall;//	到货联系人电话
    private String destination;	//到哪里去--收货点名称
    private String destinationAddress;	//卸货点
    private String relinquishTime;	//放弃时间（格式：yyyy-MM-dd HH:mm:ss）
    private String orderTime;	//接单时间（格式：yyyy-MM-dd HH:mm:ss）
    private String refuseTime;	//拒绝时间（格式：yyyy-MM-dd HH:mm:ss）
    private String calReasons;	//拒单原因
    private String carTypeName;	//车辆类型名字
    private String carLength;	//车长
    private String firstDriverName;	//第一驾驶员
    private String firstDriverMobile;	//第一驾驶员的电话
    private String secondDriverName;	//第二驾驶员
    private String secondDriverMobile;	//第二驾驶员的电话
    private String shippingPointName;	//装货点名称
    private String originCode; //装货点编码
    /**
     * The four coordinate doubles default to 0.0. An unset value therefore reads as 0.0, which is
     * itself a valid coordinate, so callers cannot tell a missing position from a real one by
     * value alone.
     */
    private double sendlng;
    private double sendlat;
    private String arrivalPointName;	//卸货点名称
    private String destinationCode; //收货点编码
    private double deslng;
    private double deslat;
    private double payableInformationFee;	//货款-信息费（接单方付）
    private double informationTeceivableFee;	//货款-信息费（卸货方收）
    private String logisticsCompanyId;	//物流公司id
    private String logisticsCompany;	//物流公司名称
    private String logisticsContact;	//物流公司联系人
    private String logisticsCall;		//物流公司电话
    private String remarks;	//备注
    private String code;	  //开单单号
    private int carCoopType;  //车辆合作状态
    private String carCoopEntName; //车辆合作方企业
    private int carAuditStatus;  //车辆审核状态
    private String taskId;	//客户指定调度订单
    private String coopNumber;
    private String expectCarType;     //期望车型
    private String expectCarLength;                //期望车长
    /**
     * This pattern and the one for expectArriveTime carry only a date, unlike the date-time
     * pattern on createTime. Code that parses these fields needs a separate pattern for each
     * group.
     */
    private String expectDepartTime;                    //预计出发时间，格式(yyyy-MM-dd)
    private String expectArriveTime;                    //预计到达时间，格式(yyyy-MM-dd)
    /**
     * Held as an int with no unit conversion or range check. A negative or zero value is stored as
     * given, and the setter does not reject it.
     */
    private int effectiveTimeMin;                           //接单有效期
    private String goodsName;
    /**
     * These int flags (isReceipt, isNeedBill, isNeedPad) accept any int, not just 0 or 1. Their
     * accessors are named getIsReceipt and so on, so bean introspection sees properties named
     * isReceipt, isNeedBill and isNeedPad, not receipt or needBill.
     */
    private int isReceipt;
    private int isNeedBill;
    private String oilCardNumber;
    private int isNeedPad;
    private int padNum;
    private int padBuyWay;
    private String payMethod;
    /**
     * The list fields hold whatever List the setter was given, by reference, with no copy. For
     * serialization to succeed, both the list's implementation class and every element in it must
     * be serializable, or writing the object throws a NotSerializableException.
     */
    private List<SimpleConsignOrderVO> consignOrderInfoVo;  //汇单子单集合
    private List<OrderPoint> pointList; //客户配送途径点列表
    private double oilPay;                  //油卡售卖费用
    private double collectFee; //代收货款
    private double collectFeeFreight; //垫付货款
    private double stevedoringFee; //装卸费
    private double pledgeFee; //押金
    private String orderId;
    /**
     * Boolean fields default to false, so a flag never set by the producer reads as false, not as
     * unknown.
     */
    private boolean showPosition;
    private String goodsSpec; //货物规格
    private String actualLeaveTime; // 实际离开时间
    /**
     * These capacities are ints, so only whole numbers fit. A load of 2.5 cannot be held, and any
     * fraction must be dropped or rounded before setting.
     */
    private int carRatedLoad; //额定载重，吨
    private int carRatedVolume; //额定载货量，方
    private boolean showRecall;//撤回


    /**
     * Getters return the stored field itself. For Strings that is harmless because they are
     * immutable, but the two List getters expose the internal list directly.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The getter and setter pairs are not in field declaration order. Their position has no effect
     * on behaviour or serialization, which matches fields by name.
     */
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

    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    /**
     * Returns the stored value as is. It is not recomputed from the child orders or from the
     * individual freight fields, so it stays stale if those change after it was set.
     */
    public double getFreightTotal() {
        return freightTotal;
    }

    public void setFreightTotal(double freightTotal) {
        this.freightTotal = freightTotal;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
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

    public double getVehicleCost() {
        return vehicleCost;
    }

    public void setVehicleCost(double vehicleCost) {
        this.vehicleCost = vehicleCost;
    }

    public String getSendcarTime() {
        return sendcarTime;
    }

    public void setSendcarTime(String sendcarTime) {
        this.sendcarTime = sendcarTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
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

    public double getPayFare() {
        return payFare;
    }

    public void setPayFare(double payFare) {
        this.payFare = payFare;
    }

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

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * The plate number is held separately from carId, and no check links the two. Setting one
     * leaves the other unchanged.
     */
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

    public String getSecondDriverId() {
        return secondDriverId;
    }

    public void setSecondDriverId(String secondDriverId) {
        this.secondDriverId = secondDriverId;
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

    public String getRelinquishTime() {
        return relinquishTime;
    }

    public void setRelinquishTime(String relinquishTime) {
        this.relinquishTime = relinquishTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }

    /**
     * The reason text is kept on its own. No code clears it when refuseTime changes, so both must
     * be updated together by the caller.
     */
    public String getCalReasons() {
        return calReasons;
    }

    public void setCalReasons(String calReasons) {
        this.calReasons = calReasons;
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

    public String getFirstDriverName() {
        return firstDriverName;
    }

    public void setFirstDriverName(String firstDriverName) {
        this.firstDriverName = firstDriverName;
    }

    public String getFirstDriverMobile() {
        return firstDriverMobile;
    }

    public void setFirstDriverMobile(String firstDriverMobile) {
        this.firstDriverMobile = firstDriverMobile;
    }

    public String getSecondDriverName() {
        return secondDriverName;
    }

    public void setSecondDriverName(String secondDriverName) {
        this.secondDriverName = secondDriverName;
    }

    public String getSecondDriverMobile() {
        return secondDriverMobile;
    }

    public void setSecondDriverMobile(String secondDriverMobile) {
        this.secondDriverMobile = secondDriverMobile;
    }

    public String getShippingPointName() {
        return shippingPointName;
    }

    public void setShippingPointName(String shippingPointName) {
        this.shippingPointName = shippingPointName;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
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

    public String getArrivalPointName() {
        return arrivalPointName;
    }

    public void setArrivalPointName(String arrivalPointName) {
        this.arrivalPointName = arrivalPointName;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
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

    public double getPayableInformationFee() {
        return payableInformationFee;
    }

    public void setPayableInformationFee(double payableInformationFee) {
        this.payableInformationFee = payableInformationFee;
    }

    /**
     * The accessor name follows the field's spelling exactly, so bean-style mapping expects a
     * property named informationTeceivableFee. Renaming either the field or the accessor changes
     * that property name.
     */
    public double getInformationTeceivableFee() {
        return informationTeceivableFee;
    }

    public void setInformationTeceivableFee(double informationTeceivableFee) {
        this.informationTeceivableFee = informationTeceivableFee;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    /**
     * Returns the raw stored int with no unit conversion, so callers must interpret the value the
     * same way the producer wrote it.
     */
    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(int isReceipt) {
        this.isReceipt = isReceipt;
    }

    public int getIsNeedBill() {
        return isNeedBill;
    }

    public void setIsNeedBill(int isNeedBill) {
        this.isNeedBill = isNeedBill;
    }

    public String getOilCardNumber() {
        return oilCardNumber;
    }

    public void setOilCardNumber(String oilCardNumber) {
        this.oilCardNumber = oilCardNumber;
    }

    public int getIsNeedPad() {
        return isNeedPad;
    }

    public void setIsNeedPad(int isNeedPad) {
        this.isNeedPad = isNeedPad;
    }

    public int getPadNum() {
        return padNum;
    }

    public void setPadNum(int padNum) {
        this.padNum = padNum;
    }

    public int getPadBuyWay() {
        return padBuyWay;
    }

    public void setPadBuyWay(int padBuyWay) {
        this.padBuyWay = padBuyWay;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Hands back the same List instance the object stores, or null if none was set. Adding to or
     * removing from the returned list changes this object's contents.
     */
    public List<OrderPoint> getPointList() {
        return pointList;
    }

    public void setPointList(List<OrderPoint> pointList) {
        this.pointList = pointList;
    }

    public List<SimpleConsignOrderVO> getConsignOrderInfoVo() {
        return consignOrderInfoVo;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * also show up here. Passing null is accepted and makes the getter return null.
     */
    public void setConsignOrderInfoVo(List<SimpleConsignOrderVO> consignOrderInfoVo) {
        this.consignOrderInfoVo = consignOrderInfoVo;
    }

    public double getOilPay() {
        return oilPay;
    }

    public void setOilPay(double oilPay) {
        this.oilPay = oilPay;
    }

    public double getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(double collectFee) {
        this.collectFee = collectFee;
    }

    public double getCollectFeeFreight() {
        return collectFeeFreight;
    }

    public void setCollectFeeFreight(double collectFeeFreight) {
        this.collectFeeFreight = collectFeeFreight;
    }

    public double getStevedoringFee() {
        return stevedoringFee;
    }

    public void setStevedoringFee(double stevedoringFee) {
        this.stevedoringFee = stevedoringFee;
    }

    /**
     * Like the other fee getters, this returns the stored double unchanged. No code adds it into
     * freightTotal or any other amount.
     */
    public double getPledgeFee() {
        return pledgeFee;
    }

    public void setPledgeFee(double pledgeFee) {
        this.pledgeFee = pledgeFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A boolean getter with the is prefix maps to a bean property named showPosition. Renaming
     * this accessor renames the property seen by anything that introspects the bean.
     */
    public boolean isShowPosition() {
        return showPosition;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getActualLeaveTime() {
        return actualLeaveTime;
    }

    public void setActualLeaveTime(String actualLeaveTime) {
        this.actualLeaveTime = actualLeaveTime;
    }

    /**
     * Returns the whole-number capacity exactly as set. The default of 0 cannot be told apart from
     * a real zero capacity.
     */
    public int getCarRatedLoad() {
        return carRatedLoad;
    }

    public void setCarRatedLoad(int carRatedLoad) {
        this.carRatedLoad = carRatedLoad;
    }

    public int getCarRatedVolume() {
        return carRatedVolume;
    }

    public void setCarRatedVolume(int carRatedVolume) {
        this.carRatedVolume = carRatedVolume;
    }

    public int getCarCoopType() {
        return carCoopType;
    }

    public void setCarCoopType(int carCoopType) {
        this.carCoopType = carCoopType;
    }

    public int getCarAuditStatus() {
        return carAuditStatus;
    }

    public void setCarAuditStatus(int carAuditStatus) {
        this.carAuditStatus = carAuditStatus;
    }

    public String getCarCoopEntName() {
        return carCoopEntName;
    }

    public void setCarCoopEntName(String carCoopEntName) {
        this.carCoopEntName = carCoopEntName;
    }

    /**
     * These fields are declared after the methods, but declaration position does not affect
     * access, default values or serialization. Like the other String fields, both stay null until
     * set.
     */
    private String arrivalConsignOrderId;//合并到达回单记录Id
    private String logisticsConsignOrderId;

    public String getLogisticsConsignOrderId() {
        return logisticsConsignOrderId;
    }

    public void setLogisticsConsignOrderId(String logisticsConsignOrderId) {
        this.logisticsConsignOrderId = logisticsConsignOrderId;
    }

    public String getArrivalConsignOrderId() {
        return arrivalConsignOrderId;
    }

    public void setArrivalConsignOrderId(String arrivalConsignOrderId) {
        this.arrivalConsignOrderId = arrivalConsignOrderId;
    }

    /**
     * Like isShowPosition, the is prefix makes the bean property name showRecall. The value is
     * false until a setter stores true.
     */
    public boolean isShowRecall() {
        return showRecall;
    }

    public void setShowRecall(boolean showRecall) {
        this.showRecall = showRecall;
    }
}
