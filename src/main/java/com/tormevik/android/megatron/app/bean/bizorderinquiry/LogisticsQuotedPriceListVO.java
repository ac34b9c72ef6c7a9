/*
 * Holds one row of the inquiry list. It gathers the inquiry's identity, status, quote count,
 * times, route, goods, sender and remarks. It also holds the publisher, the logistics company and
 * whether the viewer is the driver, and a quote with its inquiry guid, reason and price. Route
 * coordinates with via points and a nested InquiryPriceButtonVoBean of row action flags complete
 * it. relationOrderType uses the same 1/2/3 codes as InquiryPriceRelationOrderType. Every member
 * is a plain getter or setter with no checks or conversion, so each value is exactly what was last
 * set.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;

import java.util.List;

/**
 * 询价单列表接口的 数据列表实体类
 */
public class LogisticsQuotedPriceListVO {
    /**
     * guid
     */
    private String guid;
    /**
     * 单号
     */
    private String number;
    /**
     * 报价次数
     */
    private int quotedNumber;
    /**
     * 状态
     */
    private int status;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 截止日期
     */
    private String deadline;
    /**
     * 始发地
     */
    private String originatingSite;
    /**
     * 目的地
     */
    private String destination;
    /**
     * 期望车长
     */
    private String expectCarLength;
    /**
     * 期望车型
     */
    private String expectCarType;
    /**
     * 品名
     */
    private String goodsName;
    /**
     * 规格/包装
     */
    private String goodsSpec;
    /**
     * 寄货人
     */
    private String addresser;
    /**
     * 寄货人公司
     */
    private String addresserCompany;
    /**
     * 寄货人电话
     */
    private String addresserCall;
    /**
     * 预计发车时间
     */
    private String carDepartTime;
    /**
     * 备注
     */
    private String remarks;

    /**
     * A reference field, so it stays null until set. Code that reads a flag through
     * getInquiryPriceButtonVo() must handle a null result first.
     */
    private InquiryPriceButtonVoBean inquiryPriceButtonVo;


    /**
     * 我是否是司机：1-我是司机；其他-我不是司机
     */
    private int isInquiryDriver;

    /**
     * 询价单发布方名称
     */
    private String sendEntName;
    /**
     * 询价单发布方联系人
     */
    private String sendEntPersonName;
    /**
     * 询价单发布方联系人手机号码
     */
    private String sendEntPersonMobile;

    /**
     * 物流公司名称
     */
    private String entName;
    /**
     * 联系人
     */
    private String contacts;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 关联单据类型:1-订单；2-运单；3-配载单
     */
    private int relationOrderType;
    /**
     * 合作次数
     */
    private int coopnumber;
    /**
     * 闲置运力数量
     */
    private int idleVehicles;

    /**
     * 询价单guid
     */
    private String inquiryGuid;
    /**
     * 报价原因
     */
    private String reason;
    /**
     * 报价费用
     */
    private Double quotedPrice;

    /**
     * 商品出发地点的经度
     */
    private double originLng;
    /**
     * 商品出发地点的纬度
     */
    private double originLat;
    /**
     * 商品目的地点的经度
     */
    private double destinationLng;
    /**
     * 商品目的地点的纬度
     */
    private double destinationLat;
    /**
     * 商品途径点信息列表
     */
    private List<OrderPoint> pointList;
    /**
     * 判断是否是刚创建详情还是倒计时回来的：true:是
     */
    private boolean isFromCountDown;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * A plain int with no bounds kept here. An unset count reads 0.
     */
    public int getQuotedNumber() {
        return quotedNumber;
    }

    public void setQuotedNumber(int quotedNumber) {
        this.quotedNumber = quotedNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Times such as createTime and deadline are kept as plain strings. This class neither parses
     * nor compares them.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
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

    public String getExpectCarLength() {
        return expectCarLength;
    }

    public void setExpectCarLength(String expectCarLength) {
        this.expectCarLength = expectCarLength;
    }

    public String getExpectCarType() {
        return expectCarType;
    }

    public void setExpectCarType(String expectCarType) {
        this.expectCarType = expectCarType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getAddresser() {
        return addresser;
    }

    public void setAddresser(String addresser) {
        this.addresser = addresser;
    }

    public String getAddresserCompany() {
        return addresserCompany;
    }

    public void setAddresserCompany(String addresserCompany) {
        this.addresserCompany = addresserCompany;
    }

    public String getAddresserCall() {
        return addresserCall;
    }

    public void setAddresserCall(String addresserCall) {
        this.addresserCall = addresserCall;
    }

    public String getCarDepartTime() {
        return carDepartTime;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public InquiryPriceButtonVoBean getInquiryPriceButtonVo() {
        return inquiryPriceButtonVo;
    }

    public void setInquiryPriceButtonVo(InquiryPriceButtonVoBean inquiryPriceButtonVo) {
        this.inquiryPriceButtonVo = inquiryPriceButtonVo;
    }

    public String getSendEntName() {
        return sendEntName;
    }

    public void setSendEntName(String sendEntName) {
        this.sendEntName = sendEntName;
    }

    public String getSendEntPersonName() {
        return sendEntPersonName;
    }

    public void setSendEntPersonName(String sendEntPersonName) {
        this.sendEntPersonName = sendEntPersonName;
    }

    public String getSendEntPersonMobile() {
        return sendEntPersonMobile;
    }

    public void setSendEntPersonMobile(String sendEntPersonMobile) {
        this.sendEntPersonMobile = sendEntPersonMobile;
    }

    /**
     * entName, contacts and phone belong to the logistics company. They are stored apart from the
     * sendEnt* fields of the publisher, and nothing here links the two groups.
     */
    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Decoding with InquiryPriceRelationOrderType.getEnumForId gives INQUIRY_PRICE_CONSIGN_ORDER
     * for 2. It gives UNKNOWN for the default 0 or any code outside 1 to 3.
     */
    public int getRelationOrderType() {
        return relationOrderType;
    }

    public void setRelationOrderType(int relationOrderType) {
        this.relationOrderType = relationOrderType;
    }

    public int getCoopnumber() {
        return coopnumber;
    }

    public void setCoopnumber(int coopnumber) {
        this.coopnumber = coopnumber;
    }

    public int getIdleVehicles() {
        return idleVehicles;
    }

    public void setIdleVehicles(int idleVehicles) {
        this.idleVehicles = idleVehicles;
    }

    /**
     * Set independently of guid. Nothing in this class keeps the two related or equal.
     */
    public String getInquiryGuid() {
        return inquiryGuid;
    }

    public void setInquiryGuid(String inquiryGuid) {
        this.inquiryGuid = inquiryGuid;
    }

    /**
     * Test with == 1 rather than != 0. By the field's rule any other value, such as 2, means the
     * viewer is not the driver, and an unset field reads 0.
     */
    public int getIsInquiryDriver() {
        return isInquiryDriver;
    }

    public void setIsInquiryDriver(int isInquiryDriver) {
        this.isInquiryDriver = isInquiryDriver;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * A boxed Double, so it stays null until a price is set. Unboxing it, as in double p =
     * getQuotedPrice(), throws NullPointerException when no price was set.
     * OrderSelectInquiryPriceCarrierVO keeps its price as a primitive double that reads 0.0
     * instead.
     */
    public Double getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(Double quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    /**
     * The four coordinates are primitive doubles. An unset coordinate reads 0.0, which cannot be
     * told apart from a real zero longitude or latitude.
     */
    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    /**
     * The setter stores the caller's list itself, without a copy. Later changes to that list show
     * through getPointList, and the result is null until a list is set.
     */
    public List<OrderPoint> getPointList() {
        return pointList;
    }

    public void setPointList(List<OrderPoint> pointList) {
        this.pointList = pointList;
    }

    /**
     * The field is named isFromCountDown, but the accessors are isFromCountDown and
     * setFromCountDown, so JavaBeans introspection sees the property as fromCountDown. The setter
     * assigns without this because its parameter name differs from the field.
     */
    public boolean isFromCountDown() {
        return isFromCountDown;
    }

    public void setFromCountDown(boolean fromCountDown) {
        isFromCountDown = fromCountDown;
    }
}
