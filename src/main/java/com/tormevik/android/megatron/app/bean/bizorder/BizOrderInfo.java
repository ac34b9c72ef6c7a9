/*
 * Holds one business-side order as a flat set of values: ids, raw state and type codes, route,
 * vehicle, driver and contact details, goods, and voice-order data. Each value is read and written
 * through a plain getter and setter pair. No method checks or converts anything, so whatever is
 * stored, including null, comes back unchanged. Fields never set keep Java defaults: null for
 * objects, 0 for numbers and false for booleans. Codes such as the order source stay raw ints
 * here. BizOrderSource.getEnumForId can turn one into a named constant, and it returns UNKNOWN for
 * any code it does not list.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.util.List;

/**
 * B端订单信息
 *
 */
public class BizOrderInfo {

    // 订单ID
    private String orderId;
    // 运输订单ID
    private String transportOrderId;
    // 订单类型
    private int orderType;
    // 订单状态
    private int orderState;
    // 订单来源
    private int orderSource;
    // 对应的运单编号
    private String consignOrderNumber;
    // 对应的运单ID
    private String consignOrderId;
    // 创建时间
    private String createTime;
    // 承运费
    private double vehicleCost;
    // 起始站台
    private String originatingSite;
    // 目的站台
    private String destination;
    // 物流公司
    private String logisticsCompany;
    // 物流公司ID
    private String logisticsCompanyId;
    // 订单的按钮操作权限
    private BizOrderButtonVO buttonVo;
    // 单据类型
    private int documentType;
    // 电话-物流
    private String logisticsCall;
    // 任务ID
    private String taskId;
    // 是否显示位置
    private boolean showPosition;
    // 企业名称
    private String entName;
    // 企业ID
    private String entId;
    // 车型名称
    private String carTypeName;
    // 车长
    private String carLength;
    // 发车时间
    private String carDepartTime;
    // 车牌号
    private String plateNumber;
    // 司机姓名
    private String firstDriverName;
    // 货物名称
    private String goodsName;
    // 订单当前状态
    private String stateName;
    // 司机电话
    private String firstPersonMobile;
    // 托运人电话
    private String senderCall;
    //配载订单Id
    private String assembleOrderId;
    // 是否转运
    private int isTransfer;
    // 再次提醒间隔
    private long reminderAgainInterval;
    // 是否是自己的订单
    private boolean mySelf;
    // 重新开单的委托方ID
    private String entrustEntId;
    // 重新开单的委托方名称
    private String entrustEntName;
    // 重新开单的委托方联系人
    private String entrustEntContact;
    // 重新开单的委托方联系电话
    private String entrustEntCall;
    // 是否拆单
    private boolean split;

    // 零单订单的按钮操作权限
    private ScrappyAppButtonVo scrappyAppButtonVo;

    // 货物列表
    private List<OrderGoodInfo> goods;

    // 放货时间
    private String downTime;

    // 货物规格
    private String goodsSpec;
    //销售方企业名称
    private String sendEntName;
    //采购方企业名称
    private String recieveEntName;
    //语音下单-音频地址
    private String voiceUrl;
    //语音下单-语音转文字
    private String phoneticWriting;
    //语音下单-音频时长
    private int voiceDuration;

    // 是否可执行任务
    private int isExecuteTask;

    /**
     * These input-number accessors sit above the field they use. Java lets any member refer to a
     * field declared later in the class, so their position has no effect on behaviour.
     */
    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    // 录入单号
    private String inputNumber;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransportOrderId() {
        return transportOrderId;
    }

    public void setTransportOrderId(String transportOrderId) {
        this.transportOrderId = transportOrderId;
    }

    /**
     * The order type is a raw int with no range check. An order whose type was never set reads
     * back as 0.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * The numeric state and the display text in stateName are stored separately. Nothing here
     * keeps them in step, so setting one leaves the other as it was.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * The raw source code can be passed to BizOrderSource.getEnumForId. For example, 701 gives
     * VOICE, and 0 (the default when unset) gives UNKNOWN.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getConsignOrderNumber() {
        return consignOrderNumber;
    }

    public void setConsignOrderNumber(String consignOrderNumber) {
        this.consignOrderNumber = consignOrderNumber;
    }

    public String getConsignOrderId() {
        return consignOrderId;
    }

    public void setConsignOrderId(String consignOrderId) {
        this.consignOrderId = consignOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The cost is held as a binary double, so sums can pick up rounding error. For example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    public double getVehicleCost() {
        return vehicleCost;
    }

    public void setVehicleCost(double vehicleCost) {
        this.vehicleCost = vehicleCost;
    }

    public String getOriginatingSite() {
        return originatingSite;
    }

    public void setOriginatingSite(String originatingSite) {
        this.originatingSite = originatingSite;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(String logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    /**
     * Returns the stored button-permission object itself, which is null until set.
     */
    public BizOrderButtonVO getButtonVo() {
        return buttonVo;
    }

    public void setButtonVo(BizOrderButtonVO buttonVo) {
        this.buttonVo = buttonVo;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getLogisticsCall() {
        return logisticsCall;
    }

    public void setLogisticsCall(String logisticsCall) {
        this.logisticsCall = logisticsCall;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Reads false unless a caller or deserializer has set it to true.
     */
    public boolean isShowPosition() {
        return showPosition;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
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

    /**
     * The departure time is kept as text. Its format is neither parsed nor checked here.
     */
    public String getCarDepartTime() {
        return carDepartTime;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getFirstDriverName() {
        return firstDriverName;
    }

    public void setFirstDriverName(String firstDriverName) {
        this.firstDriverName = firstDriverName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getFirstPersonMobile() {
        return firstPersonMobile;
    }

    public void setFirstPersonMobile(String firstPersonMobile) {
        this.firstPersonMobile = firstPersonMobile;
    }

    public String getSenderCall() {
        return senderCall;
    }

    public void setSenderCall(String senderCall) {
        this.senderCall = senderCall;
    }

    public String getAssembleOrderId() {
        return assembleOrderId;
    }

    public void setAssembleOrderId(String assembleOrderId) {
        this.assembleOrderId = assembleOrderId;
    }

    /**
     * The transfer flag is an int rather than a boolean, so any int is accepted. It reads 0 when
     * unset.
     */
    public int getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(int isTransfer) {
        this.isTransfer = isTransfer;
    }

    /**
     * Stored as a long. The setter accepts zero and negative values without checks.
     */
    public long getReminderAgainInterval() {
        return reminderAgainInterval;
    }

    public void setReminderAgainInterval(long reminderAgainInterval) {
        this.reminderAgainInterval = reminderAgainInterval;
    }

    /**
     * Reads false until set. The getter uses the boolean "is" prefix, so the bean property name is
     * mySelf.
     */
    public boolean isMySelf() {
        return mySelf;
    }

    public void setMySelf(boolean mySelf) {
        this.mySelf = mySelf;
    }

    public String getEntrustEntId() {
        return entrustEntId;
    }

    public void setEntrustEntId(String entrustEntId) {
        this.entrustEntId = entrustEntId;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    public void setEntrustEntName(String entrustEntName) {
        this.entrustEntName = entrustEntName;
    }

    public String getEntrustEntContact() {
        return entrustEntContact;
    }

    public void setEntrustEntContact(String entrustEntContact) {
        this.entrustEntContact = entrustEntContact;
    }

    public String getEntrustEntCall() {
        return entrustEntCall;
    }

    public void setEntrustEntCall(String entrustEntCall) {
        this.entrustEntCall = entrustEntCall;
    }

    /**
     * Reads false until set, like the other boolean flags in this class.
     */
    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    /**
     * The scrappy-order button object is stored independently of buttonVo. Nothing in this class
     * chooses between the two or requires either one to be present.
     */
    public ScrappyAppButtonVo getScrappyAppButtonVo() {
        return scrappyAppButtonVo;
    }

    public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
        this.scrappyAppButtonVo = scrappyAppButtonVo;
    }

    /**
     * Returns the same list object that was set, not a copy. Changes made through either reference
     * are seen by both. The value is null when unset, so callers must check before iterating.
     */
    public List<OrderGoodInfo> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list reference as is, without copying it.
     */
    public void setGoods(List<OrderGoodInfo> goods) {
        this.goods = goods;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    /**
     * The goods spec is stored on its own and is not derived from the goods list. The two can
     * disagree.
     */
    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getSendEntName() {
        return sendEntName;
    }

    public void setSendEntName(String sendEntName) {
        this.sendEntName = sendEntName;
    }

    public String getRecieveEntName() {
        return recieveEntName;
    }

    public void setRecieveEntName(String recieveEntName) {
        this.recieveEntName = recieveEntName;
    }

    /**
     * This voice-order field sits with phoneticWriting and voiceDuration. Matching VOICE (701) in
     * BizOrderSource is a raw code on orderSource, and nothing here links that code to these three
     * fields.
     */
    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getPhoneticWriting() {
        return phoneticWriting;
    }

    public void setPhoneticWriting(String phoneticWriting) {
        this.phoneticWriting = phoneticWriting;
    }

    /**
     * The duration is a plain int with no unit fixed by this class. It reads 0 when unset.
     */
    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * An int flag like isTransfer. Any int is stored, and 0 is the default.
     */
    public int getIsExecuteTask() {
        return isExecuteTask;
    }

    public void setIsExecuteTask(int isExecuteTask) {
        this.isExecuteTask = isExecuteTask;
    }
}
