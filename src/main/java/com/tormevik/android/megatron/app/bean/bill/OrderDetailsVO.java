/*
 * Holds one order's full details as a plain data bean: identifiers, logistics company contact
 * data, timing, status codes, route points, goods, vehicle, fee, requirement and button objects.
 * Fields are private and reached only through accessors, which store and return values unchanged,
 * with no validation, conversion or copying. Numeric codes such as orderState and orderSource can
 * be turned into constants with this package's enums, for example OrderState.getEnumById.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * Serialized with default Java serialization, and no serialVersionUID is declared, so the runtime
 * derives one from the class shape: adding, removing or retyping a field changes it, and copies
 * serialized earlier no longer read back. Writing an instance needs every non-null referenced
 * object to be serializable too, including the list implementations and the PassingPointVO,
 * GoodsInfoVO, FeeInfoVO and button objects, or writeObject throws NotSerializableException.
 */
public class OrderDetailsVO implements Serializable {
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 运单号
     */
    private String inputNumber;
    /**
     * 物流公司
     */
    private String logisticsCompany;
    /**
     * 物流公司联系人
     */
    private String logisticsContact;
    /**
     * 物流公司电话
     */
    private String logisticsCall;
    /**
     * 下单时间
     */
    private String createTime;
    /**
     * 订单状态
     */
    private int orderState;
    /**
     * 起点 终点 途径点
     */
    private List<PassingPointVO> passingPointList;
    /**
     * 物流公司id
     */
    private String logisticsCompanyId;
    /**
     * 物流公司机构
     */
    private String logisticsCompanyOrgId;
    /**
     * 货物name
     */
    private String goodsName;
    /**
     * 货物重量
     */
    private String goodsNumber;
    /**
     * 货物体积
     */
    private String goodsTotal;
    /**
     * 车辆type
     */
    private String carType;
    /**
     * 车辆length
     */
    private String carLength;
    /**
     * 车辆 code
     */
    private String carTypeCode;
    /**
     *车长 code
     */
    private String carLengthCode;
    /**
     * 货物明细
     */
    private List<GoodsInfoVO> goodsList;

    /**
     * 运费
     */
    private FeeInfoVO financeFeeInfoVo;

    /**
     * 付款方式
     */
    private String paymethod;
    /**
     * 预计下货时间
     */
    private String downTime;
    /**
     * 运单号备
     */
    private int consignNum;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单进度
     */
    private int orderProgress;
    /**
     * 订单来源
     */
    private int orderSource;
    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * 限制要求
     */
    private String restrictionRequirements;
    /**
     * 服务要求
     */
    private String serviceRequirements;
    /**
     *回单要求
     */
    private int receiptBack;
    /**
     *回单寄回
     */
    private int receiptSend;
    /**
     * 货号
     */
    private String articleNumber;

    /**
     * '收款方式：1 网银 2 线下'
     */
    private int deliveryType;
    /**
     * 订单来源id
     */
    private String orgId;
    /**
     * 订单来源企业id
     */
    private String entId;
    /**
     * 代收货款
     */
    private Double collectPayment;
    /**
     * 附件路径
     */
    private String enclosureUrl;

    /**
     * 是否开票，1 是 2 否
     */
    private int isInvoice;

    /**
     * 是否派车，0未派车1已联系2已调度3已接单（逾期）4已接单（巡检）
     */
    private int dispatchType;

    /**
     * 计价方式
     */
    private int pricingMode;

    /**
     * 订单按钮集合
     */
    private OrderDetailsButtonVO appButton;

    /**
     * 日志按钮集合
     */
    private OrderDetailsButtonVO appLogButton;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * The time fields createTime, downTime and updateTime are kept as plain strings, and nothing
     * here parses or checks their format, so any comparison or date arithmetic is up to the
     * caller.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Being an int, a value never stored reads 0, which the code list treats as not dispatched, so
     * an unset field and an undispatched order look the same; no check limits the value to 0
     * through 4.
     */
    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    /**
     * The codes are 1 for yes and 2 for no, so the 0 of an unset int matches neither, and a test
     * for == 1 treats it as no.
     */
    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getEnclosureUrl() {
        return enclosureUrl;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    /**
     * Boxed Double, so this returns null when no amount was stored; assigning the result to a
     * primitive double unboxes it and throws NullPointerException in that case.
     */
    public Double getCollectPayment() {
        return collectPayment;
    }

    public void setCollectPayment(Double collectPayment) {
        this.collectPayment = collectPayment;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * An unset value reads 0, which is neither of the two defined codes.
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderProgress() {
        return orderProgress;
    }

    public void setOrderProgress(int orderProgress) {
        this.orderProgress = orderProgress;
    }

    /**
     * OrderSource.getEnumById maps this int to a source, for example 10 to Android; 0 or any id it
     * lacks comes back as UNKNOWN.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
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

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    /**
     * Returns the stored fee object itself, not a copy, so changes made through it show up in this
     * order; null when none was set.
     */
    public FeeInfoVO getFinanceFeeInfoVo() {
        return financeFeeInfoVo;
    }

    public void setFinanceFeeInfoVo(FeeInfoVO financeFeeInfoVo) {
        this.financeFeeInfoVo = financeFeeInfoVo;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it is an ordinary
     * instance field and is serialized like the rest.
     */
    private String carLine;

    public String getCarLine() {
        return carLine;
    }

    public void setCarLine(String carLine) {
        this.carLine = carLine;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public String getCarLengthCode() {
        return carLengthCode;
    }

    public void setCarLengthCode(String carLengthCode) {
        this.carLengthCode = carLengthCode;
    }

    /**
     * Returns the held list itself, so adding or removing items through it changes this order's
     * goods; null until a list is stored.
     */
    public List<GoodsInfoVO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfoVO> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Weight is carried as a string, as is volume in goodsTotal, so arithmetic needs parsing
     * first: Double.parseDouble("12.5") gives 12.5, while an empty or non-numeric string throws
     * NumberFormatException.
     */
    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsCompanyOrgId() {
        return logisticsCompanyOrgId;
    }

    public void setLogisticsCompanyOrgId(String logisticsCompanyOrgId) {
        this.logisticsCompanyOrgId = logisticsCompanyOrgId;
    }

    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    /**
     * Int, so an unset count reads 0.
     */
    public int getConsignNum() {
        return consignNum;
    }

    public void setConsignNum(int consignNum) {
        this.consignNum = consignNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Pair with OrderState: getEnumById(9) yields WaitSign, and
     * OrderState.include(getOrderState(), Signed, SectionSign) tests membership in a set of
     * states; ids with no constant, such as 5, map to Unknown.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the held list directly, so edits through it change this order; passingPointS below
     * is a separate field of the same element type, and nothing here copies values between the
     * two.
     */
    public List<PassingPointVO> getPassingPointList() {
        return passingPointList;
    }

    public void setPassingPointList(List<PassingPointVO> passingPointList) {
        this.passingPointList = passingPointList;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getRestrictionRequirements() {
        return restrictionRequirements;
    }

    public void setRestrictionRequirements(String restrictionRequirements) {
        this.restrictionRequirements = restrictionRequirements;
    }

    public String getServiceRequirements() {
        return serviceRequirements;
    }

    public void setServiceRequirements(String serviceRequirements) {
        this.serviceRequirements = serviceRequirements;
    }

    public int getReceiptBack() {
        return receiptBack;
    }

    public void setReceiptBack(int receiptBack) {
        this.receiptBack = receiptBack;
    }

    public int getReceiptSend() {
        return receiptSend;
    }

    public void setReceiptSend(int receiptSend) {
        this.receiptSend = receiptSend;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getPricingMode() {
        return pricingMode;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }

    /**
     * appButton and appLogButton share the OrderDetailsButtonVO type but are separate fields, so
     * setting one leaves the other unchanged.
     */
    public OrderDetailsButtonVO getAppButton() {
        return appButton;
    }

    public void setAppButton(OrderDetailsButtonVO appButton) {
        this.appButton = appButton;
    }

    public OrderDetailsButtonVO getAppLogButton() {
        return appLogButton;
    }

    public void setAppLogButton(OrderDetailsButtonVO appLogButton) {
        this.appLogButton = appLogButton;
    }

	private String taskId;

	/**
	 * Its getter hands out the held reference, so every caller sees and shares the same list
	 * instance.
	 */
	private List<OrderBindDeviceListVO> deviceVoList;

	private String pickupMode;

	/**
	 * The int fields isReceipt, automaticSign and relationState read 0 when no value was stored.
	 */
	private int isReceipt;

	private List<PassingPointVO> passingPointS;

	private int automaticSign;

	private int relationState;

	/**
	 * The two button holders have different types: buttonVO uses CarrierOrderManageListButtonVO
	 * and goodsButtonVO uses GoodsOrderManageListButtonVO, and each has its own setter below.
	 */
	private CarrierOrderManageListButtonVO buttonVO;

	private GoodsOrderManageListButtonVO goodsButtonVO;

	private String pickupType;

	private String remarks;

	public String getTaskId() {
		return taskId;
	}

	public List<OrderBindDeviceListVO> getDeviceVoList() {
		return deviceVoList;
	}

	public String getPickupMode() {
		return pickupMode;
	}

	public int getIsReceipt() {
		return isReceipt;
	}

	public List<PassingPointVO> getPassingPointS() {
		return passingPointS;
	}

	public int getAutomaticSign() {
		return automaticSign;
	}

	public int getRelationState() {
		return relationState;
	}

	public CarrierOrderManageListButtonVO getButtonVO() {
		return buttonVO;
	}

	public GoodsOrderManageListButtonVO getGoodsButtonVO() {
		return goodsButtonVO;
	}

	public String getPickupType() {
		return pickupType;
	}

	public String getRemarks() {
		return remarks;
	}


	public void setGoodsButtonVO(GoodsOrderManageListButtonVO goodsButtonVO) {
		this.goodsButtonVO = goodsButtonVO;
	}

	public void setButtonVO(CarrierOrderManageListButtonVO buttonVO) {
		this.buttonVO = buttonVO;
	}
}
