/*
 * Holds one consignment order as a serializable bean. It carries ids, status codes and contact
 * fields, plus nested fee, base-info, vehicle and button objects and the goods and passing-point
 * lists. Each field is read and written through a paired getter and setter, with no validation and
 * no copying, so callers share whatever objects and lists they pass in. The only derived value
 * comes from getGoodsDetails, which walks goodsListVo and builds a parallel list of GoodsDetail
 * items, so goodsListVo must be set before that call.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 托运单基本信息
 *
 */
public class TransportOrderInfo implements Serializable {

	private String consignOrderGuid;  		    // 托运GUID
	private String consignNumber;               // 托运单号
	private String remark;                      // 备注
	private String goodsNumber;                 // 货物合计
	/**
	 * Kept as an int, so it reads 0 until a setter stores a value; the class itself gives the
	 * number no meaning.
	 */
	private int consignStatus;                  // 状态
	private String carrierEntName;              // 承运企业名称
	private String carrierEntId;                // 承运企业Id
	private String carrierPersonName;           // 联系人姓名
	private String carrierPersonMobile;         // 联系人电话
	private String taskId;                      // 任务Id
	private String transConsignNumber;          // 运输托运单号
	private String transTime;                   // 运输时间
	/**
	 * Also a bare int that reads 0 until set; the class itself maps no number to an order type.
	 */
	private int relationOrderType;              // 关联订单类型
	private String relationOrderNumber;         // 关联订单号
	private String relationOrderId;             // 关联订单Id
	/**
	 * Held as a String here, while TransportingOrderInfo stores its bizType as an int, so values
	 * moved between the two classes need converting.
	 */
	private String bizType;                     // 业务类型：有车承运、无车承运
	/**
	 * Nested objects are stored by reference. Because this class is Serializable, any non-null one
	 * must itself be serializable for Java serialization of this object to succeed.
	 */
	private ConsignOrderFeeInfo consignOrderFeeVo; // 托运单费用信息
	private TransportOrderFeeInfo transportOrderFeeVo; // 运输单费用信息
	private ConsignOrderBaseInfo consignOrderInfoVo; // 托运单基础信息
	/**
	 * Source list for getGoodsDetails; it stays null until setGoodsListVo is called.
	 */
	private List<OrderGoodInfo> goodsListVo; // 订单商品信息列表
	private List<OrderPoint> passingPointVo; // 中转点列表
	private SendCarInfo sendCarVO;           // 运输车辆信息
	private BizOrderButtonVO appButtonVo;    // app按钮集合
	private ScrappyAppButtonVo scrappyAppButtonVo;//货运服务单操作按钮集合
	private String assembleOrderId;          // 拼单订单ID
	/**
	 * A primitive boolean, false until set.
	 */
	private boolean showPosition;            // 是否显示地图位置轨迹
	private String signPhoto;               //回单图片
	private String productName; // 产品名称
	private String productId;   //产品id

	public String getConsignOrderGuid() {
		return consignOrderGuid;
	}

	public void setConsignOrderGuid(String consignOrderGuid) {
		this.consignOrderGuid = consignOrderGuid;
	}

	public String getConsignNumber() {
		return consignNumber;
	}

	public void setConsignNumber(String consignNumber) {
		this.consignNumber = consignNumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public int getConsignStatus() {
		return consignStatus;
	}

	public void setConsignStatus(int consignStatus) {
		this.consignStatus = consignStatus;
	}

	public String getCarrierEntId() {
		return carrierEntId;
	}

	public void setCarrierEntId(String carrierEntId) {
		this.carrierEntId = carrierEntId;
	}

	public String getCarrierEntName() {
		return carrierEntName;
	}

	public void setCarrierEntName(String carrierEntName) {
		this.carrierEntName = carrierEntName;
	}

	public String getCarrierPersonName() {
		return carrierPersonName;
	}

	public void setCarrierPersonName(String carrierPersonName) {
		this.carrierPersonName = carrierPersonName;
	}

	public String getCarrierPersonMobile() {
		return carrierPersonMobile;
	}

	public void setCarrierPersonMobile(String carrierPersonMobile) {
		this.carrierPersonMobile = carrierPersonMobile;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTransConsignNumber() {
		return transConsignNumber;
	}

	public void setTransConsignNumber(String transConsignNumber) {
		this.transConsignNumber = transConsignNumber;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public int getRelationOrderType() {
		return relationOrderType;
	}

	public void setRelationOrderType(int relationOrderType) {
		this.relationOrderType = relationOrderType;
	}

	public String getRelationOrderNumber() {
		return relationOrderNumber;
	}

	public void setRelationOrderNumber(String relationOrderNumber) {
		this.relationOrderNumber = relationOrderNumber;
	}

	public String getRelationOrderId() {
		return relationOrderId;
	}

	public void setRelationOrderId(String relationOrderId) {
		this.relationOrderId = relationOrderId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public ConsignOrderFeeInfo getConsignOrderFeeVo() {
		return consignOrderFeeVo;
	}

	public void setConsignOrderFeeVo(ConsignOrderFeeInfo consignOrderFeeVo) {
		this.consignOrderFeeVo = consignOrderFeeVo;
	}

	public TransportOrderFeeInfo getTransportOrderFeeVo() {
		return transportOrderFeeVo;
	}

	public void setTransportOrderFeeVo(TransportOrderFeeInfo transportOrderFeeVo) {
		this.transportOrderFeeVo = transportOrderFeeVo;
	}

	public ConsignOrderBaseInfo getConsignOrderInfoVo() {
		return consignOrderInfoVo;
	}

	public void setConsignOrderInfoVo(ConsignOrderBaseInfo consignOrderInfoVo) {
		this.consignOrderInfoVo = consignOrderInfoVo;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference also change
	 * this object's goods.
	 */
	public List<OrderGoodInfo> getGoodsListVo() {
		return goodsListVo;
	}

	public void setGoodsListVo(List<OrderGoodInfo> goodsListVo) {
		this.goodsListVo = goodsListVo;
	}

	public List<OrderPoint> getPassingPointVo() {
		return passingPointVo;
	}

	public void setPassingPointVo(List<OrderPoint> passingPointVo) {
		this.passingPointVo = passingPointVo;
	}
	
	public SendCarInfo getSendCarVO() {
		return sendCarVO;
	}

	public void setSendCarVO(SendCarInfo sendCarVO) {
		this.sendCarVO = sendCarVO;
	}

	public BizOrderButtonVO getAppButtonVo() {
		return appButtonVo;
	}

	public void setAppButtonVo(BizOrderButtonVO appButtonVo) {
		this.appButtonVo = appButtonVo;
	}

	public String getAssembleOrderId() {
		return assembleOrderId;
	}

	public void setAssembleOrderId(String assembleOrderId) {
		this.assembleOrderId = assembleOrderId;
	}

	public boolean isShowPosition() {
		return showPosition;
	}

	public void setShowPosition(boolean showPosition) {
		this.showPosition = showPosition;
	}

	public ScrappyAppButtonVo getScrappyAppButtonVo() {
		return scrappyAppButtonVo;
	}

	public void setScrappyAppButtonVo(ScrappyAppButtonVo scrappyAppButtonVo) {
		this.scrappyAppButtonVo = scrappyAppButtonVo;
	}

	public String getSignPhoto() {
		return signPhoto;
	}

	public void setSignPhoto(String signPhoto) {
		this.signPhoto = signPhoto;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 返回商品详情
	 */
	public List<GoodsDetail> getGoodsDetails(){
		// A fresh ArrayList, so adding or removing entries in the result never alters goodsListVo.
		List<GoodsDetail> details = new ArrayList<>();
		// Iterates goodsListVo in its own order, so result index i matches goods item i. An empty
		// list yields an empty result, a null list makes the for-each throw NullPointerException,
		// and a null element throws at goodInfo.getName().
		for (OrderGoodInfo goodInfo:goodsListVo){
			// Each item gets its own GoodsDetail. Nine fields are copied across one by one, so a
			// field added to OrderGoodInfo reaches the result only if a matching setter call is
			// added here.
			GoodsDetail detail = new GoodsDetail();
			detail.setName(goodInfo.getName());
			detail.setNum(goodInfo.getNum());
			detail.setWeight(goodInfo.getWeight());
			detail.setVolume(goodInfo.getVolume());
			detail.setSpec(goodInfo.getSpec());
			detail.setMaterial(goodInfo.getMaterial());
			detail.setRemarks(goodInfo.getRemarks());
			detail.setDeliveryRemarks(goodInfo.getDeliveryRemarks());
			detail.setGoodsphotos(goodInfo.getGoodsphotos());
			details.add(detail);
		}
		// For example, two goods items give two GoodsDetail objects in the same order; with no
		// items the result is an empty list, never null.
		return  details;
	}
}
