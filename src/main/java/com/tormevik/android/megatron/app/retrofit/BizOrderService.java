/*
 * Declares the Retrofit HTTP endpoints for business orders, consign orders, rate lines, price
 * inquiries and quotes, and shipping sheets. Each method returns an unexecuted Call whose payload
 * is wrapped in TormevikBase, and each path is relative to the base URL of the Retrofit instance
 * that builds this interface. Methods send data in one of three ways: form fields
 * (@Field/@FieldMap), a JSON-style body (@Body), or URL query and path parts
 * (@Query/@QueryMap/@Path). Some endpoints are reached by more than one method, such as
 * getNewIdByIdAndType, getServiceFee, sendCar.htm and searchOrderModel. Null boxed Double or
 * Integer arguments are left out of the request, while primitive arguments are always sent.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddressInfo;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderListVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderIdAndTypeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CarrierParam;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.DeleteAssemblyOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.EditConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.InputInfoVO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderCount;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrderDetail;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.TransportingOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.VoiceCarrierParam;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceListVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceDriverVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddRateVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ChildAssemblyEditDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.FreightValuationVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateSetListVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ServiceFeeVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.UpdateRateShowParams;
import com.tormevik.android.megatron.app.bean.bizorderrate.WholeReceiveOrderDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BizOrderSignInfo;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 业务单和计费sdk的接口
 */
@Deprecated
public interface BizOrderService {

	/**
	 * Interface fields are implicitly public static final, so this holds the shared path prefix as
	 * a compile-time constant. The paths below write the same prefix out as literals instead of
	 * using this field, so changing it moves none of them. searchTopContacts sits under a
	 * different prefix entirely.
	 */
	@Deprecated
    String BIZ_ORDER = "bizorder/biz/";

	/**
	 * 获取委托单列表
	 *
	 * @param params 查询参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/orderApplist.htm")
	Call<TormevikBase<List<BizOrderInfo>>> orderApplist(@FieldMap HashMap<String, String> params);

	/**
	 * 获取委托单详情接口
	 *
	 * @param orderGuid 委托单id
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/orderinfo.htm")
	Call<TormevikBase<OrderInfo>> getOrderInfo(@Field("orderId") String orderGuid);

	/**
	 * 获取运单列表
	 *
	 * @param entId 企业id
	 * @return
	 */
	@GET("bizorder/biz/consignorder/getEntrustList/{entId}.htm")
	Call<TormevikBase<List<TransportingOrderInfo>>> getTransportingOrderList(@Path("entId") String entId,
																			 @QueryMap HashMap<String, String> map);

	/**
	 * 删除委托单
	 *
	 * @param orderGuid 委托单id
	 * @return
	 */
	@GET("bizorder/biz/order/deleteOrder.htm")
	Call<TormevikBase<Void>> deleteOrder(@Query("orderGuid") String orderGuid, @Query("baseEntId") String baseEntId,
			@Query("baseUserId") String baseUserId);

	/**
	 * 获取运单详情
	 *
	 * @param consignOrderGuid 运单id
	 * @return
	 */
	@GET("bizorder/biz/consignorder/consignOrderDetail.htm")
	Call<TormevikBase<ConsignOrderInfo>> getConsignOrderInfo(@Query("consignOrderGuid") String consignOrderGuid);


	/**
	 * 撤回运单
	 *
	 * @param consiognOrderGuid 运单Guid
	 * @return
	 */

	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/handleRecallConsinOrder.htm")
	Call<TormevikBase<List<Void>>> handleRecallConsinOrder(@Field("consiognOrderGuid") String consiognOrderGuid,
			@Field("baseEntId") String baseEntId,@Field("baseUserId") String baseUserId);

	/**
	 * 签收整票运单
	 * @return
	 */
	@POST("bizorder/biz/consignorder/handleSignConsignOrder.htm")
	Call<TormevikBase<Void>> signOrder(@Body BizOrderSignInfo param);

	/**
	 * 获取收货单二维码
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/getInputInfo.htm")
	Call<TormevikBase<InputInfoVO>> getInputInfo(@Field("id") String shippingGuid);

	/**
	 * 委托单按订单号获取信息
	 *
	 * @param orderCode     订单号
	 * @return
	 */
	@GET("bizorder/biz/order/getNewIdByIdAndType.htm")
	Call<TormevikBase<BizOrderIdAndTypeInfo>> getNewIdByIdAndType(@Query("serviceId") String orderCode,
																  @Query("serviceType") String serviceType, @Query("baseEntId") String baseEntId);

	/**
	 * 委托单按订单号获取信息
	 *
	 * @param orderCode     订单号
	 * @return
	 */
	@GET("bizorder/biz/order/getNewIdByIdAndType.htm")
	Call<TormevikBase<BizOrderIdAndTypeInfo>> getNewIdByIdAndType(@Query("serviceId") String orderCode,
			@Query("serviceType") String serviceType);

	/**
	 * 接收委托单
	 *
	 * @return
	 */
	@GET("bizorder/biz/order/ReceiveOrder.htm")
	Call<TormevikBase<String>> receiveOrder(@Query("orderGuids") List<String> orderGuid,
											@Query("baseUserId") String baseUserId, @Query("baseEntId") String baseEntId);

	/**
	 * 承运
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/carrierOrderApp.htm")
	Call<TormevikBase<String>> carrier(@Body CarrierParam param);

	/**
	 * APP接收订单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/receiveOrderForApp.htm")
	Call<TormevikBase<String>> receiveOrderForApp(@Field("orderGuid") String orderGuid,
			@Field("baseUserId") String baseUserId, @Field("baseEntId") String baseEntId);

	/**
	 * APP接收订单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/receiveOrderForAppNew.htm")
	Call<TormevikBase<String>> receiveOrderForAppNew(@Body WholeReceiveOrderDTO wholeReceiveOrderDTO);

	/**
	 * APP（语音接单）接收订单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/receiveOrderForAppByVoice.htm")
	Call<TormevikBase<String>> receiveOrderForAppByVoice(@Body VoiceCarrierParam param);

	/**
	 * 语音接单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/scrappyReceiveAndcarrierApp.htm")
	Call<TormevikBase<String>> receiveAndCarrier(@Body CarrierParam param);

	/**
	 * 订单状态统计查询
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/getOrdersCount.htm")
	Call<TormevikBase<OrderCount>> getOrdersCount(@Field("entId") String entId);

	/**
	 * 搜索合作传顺企业
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/searchCooperatEnt.htm")
	Call<TormevikBase<List<BizEntInfo>>> getCarrierList(@Field("pageIndex") int pageIndex,
			@Field("pageSize") int pageSize, @Field("searchType") int searchType, @Field("baseEntId") String baseEntId,
			@Field("baseUserId") String baseUserId, @Field("coopEntName") String coopEntName,
			@Field("existCustomer") Integer type);

	@FormUrlEncoded
	@POST("bizorder/biz/order/searchCooperatEnt.htm")
	Call<TormevikBase<List<BizEntInfo>>> getCarrierList(@FieldMap HashMap<String, Object> param);

	/**
	 * 获取业务单模板列表
	 *
	 * @return
	 */
	@GET("bizorder/biz/orderModel/searchOrderModel.htm")
	Call<TormevikBase<List<BizOrderTemplateInfo>>> getOrderTemplateList(@Query("searchType") int searchType,
			@Query("baseEntId") String baseEntId, @Query("orderType") int orderType,
			@Query("baseUserId") String baseUserId);

	/**
	 * 获取业务单模板单个详情
	 *
	 * @return
	 */
	@GET("bizorder/biz/orderModel/searchOrderModel.htm")
	Call<TormevikBase<List<BizOrderTemplateInfo>>> getOrderTemplateDetail(@Query("searchType") int searchType,
			@Query("baseEntId") String baseEntId, @Query("orderType") int orderType, @Query("modelId") String modelId,
			@Query("baseUserId") String baseUserId);

	/**
	 * 删除业务单模板
	 *
	 * @return
	 */
	@GET("bizorder/biz/orderModel/deleteModel.htm")
	Call<TormevikBase<Void>> deleteModel(@Query("modelId") String modelId);

	/**
	 * 获取线路列表
	 *
	 * @return
	 */
	@GET("bizorder/biz/rate/productList.htm")
	Call<TormevikBase<List<RateSetListVO>>> getProductList(@Query("baseEntId") String baseEntId,
			@Query("baseUserId") String baseUserId, @Query("pageIndex") int pageIndex,
			@Query("pageSize") int pageSize, @Query("productName") String productName);
	/**
	 * 停用线路
	 *
	 * @return
	 */
	@GET("bizorder/biz/rate/stopProduct.htm")
	Call<TormevikBase<Void>> stopProduct(@Query("productId") String productId);
	/**
	 * 删除线路
	 *
	 * @return
	 */
	@GET("bizorder/biz/rate/delProduct.htm")
	Call<TormevikBase<Void>> deleteProduct(@Query("productId") String productId,@Query("baseUserId") String baseUserId);
	/**
	 * 获取线路费率详情
	 *
	 * @return
	 */
	@GET("bizorder/biz/rate/productNewDetail.htm")
	Call<TormevikBase<AddRateVO>> getProductDetail(@Query("productId") String productId);
	/**
	 * 保存修改费率
	 *
	 * @return
	 */
	@POST("bizorder/biz/rate/upNewProduct.htm")
	Call<TormevikBase<Void>> updateProduct(@Body AddRateVO addRateVO);

	/**
	 * 修改线路显示状态
	 *
	 * @return
	 */
	@POST("bizorder/biz/rate/updProductShow.htm")
	Call<TormevikBase<Void>> updateProductShow(@Body UpdateRateShowParams params);

	/**
	 * 保存添加费率
	 *
	 * @return
	 */
	@POST("bizorder/biz/rate/saveNewProduct.htm")
	Call<TormevikBase<Void>> addProduct(@Body AddRateVO addRateVO);

	/**
	 * 出单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/sendOrder.htm")
	Call<TormevikBase<String>> sendOrder(@Body SendOrderDto params);

	/**
	 * 出单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/taskcar/sendCar.htm")
	Call<TormevikBase<String>> sendCarrier(@Field("source") int source, @Field("consignOrderGuid") String consignOrderGuid,
			@Field("freight") double freight, @Field("payFare") Double payFare,
			@Field("topayFare") Double topayFare, @Field("paybackFare") Double paybackFare,
			@Field("monthlyFare") Double monthlyFare, @Field("collectFee") double collectFee,
			@Field("remark") String remark, @Field("toEntId") String toEntId, @Field("baseEntId") String baseEntId,
			@Field("baseUserId") String baseUserId, @Field("isNeedBill") int isNeedBill,
			@Field("isReceipt") int isReceipt, @Field("payMethod") String payMethod);
	/**
	 * 指派
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/taskcar/sendCar.htm")
	Call<TormevikBase<String>> sendCar(@Field("baseEntId") String baseEntId,@Field("baseUserId") String baseUserId,@Field("source") int source, @Field("consignOrderGuid") String consignOrderGuid,
			@Field("orderGuid") String orderGuid,@Field("shipGuid") String shipGuid,@Field("payMethod") String payMethod,
			@Field("freight") double freight,@Field("payFare") Double payFare,
			@Field("topayFare") Double topayFare, @Field("paybackFare") Double paybackFare,
			@Field("monthlyFare") Double monthlyFare, @Field("oilPay") Double oilPay,
			@Field("collectFreight") double collectFreight,@Field("stevedoringFee") double stevedoringFee,
			@Field("pledgeFee") double pledgeFee,@Field("carId") String carId, @Field("carLength") String carLength,
			@Field("carType") String carType,@Field("plateNumber") String plateNumber,@Field("firstDriverId") String firstDriverId,
			@Field("firstDriverName") String firstDriverName,@Field("firstDriverMobile") String firstDriverMobile,
			@Field("secondDriverId") String secondDriverId,@Field("secondDriverName") String secondDriverName,
			@Field("secondDriverMobile") String secondDriverMobile,@Field("remark") String remark,@Field("isNeedBill") int isNeedBill,
			@Field("isReceipt") int isReceipt,@Field("collectFee") double collectFee);

	/**
	 * 转运
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/transferConsignOrder.htm")
	Call<TormevikBase<String>> transferConsignOrder(@Field("baseEntId") String baseEntId,
			@Field("baseUserId") String baseUserId, @Field("coopEntId") String coopEntId,
			@Field("consignOrderGuid") String consignOrderGuid, @Field("transitFee") double transitFee,
			@Field("nowPay") Double nowPay, @Field("arrivePay") Double arrivePay, @Field("backPay") Double backPay,
			@Field("monthPay") Double monthPay, @Field("infoFee") double infoFee, @Field("isDoorPick") int isDoorPick,
			@Field("pickTime") String pickTime, @Field("isNeedBill") int isNeedBill, @Field("isReceipt") int isReceipt,
			@Field("payType") String payType, @Field("collectFee") double collectFee);

	/**
	 * 删除运单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/delConsignOrder.htm")
	Call<TormevikBase<String>> delConsignOrder(@Field("baseEntId") String baseEntId,
			@Field("baseUserId") String baseUserId, @Field("consignOrderGuid") String consignOrderGuid,
			@Field("calReasons") String calReasons);

	/**
	 * 新增运单
	 *
	 * @return
	 */
	@POST("bizorder/biz/consignorder/addConsignOrder.htm")
	Call<TormevikBase<String>> addConsignOrder(@Body AddConsignOrderParamDTO param);

	/**
	 * 获取设置费率的产品值（为空时赋默认值，最少一个）
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/rate/decideValuation.htm")
	Call<TormevikBase<ProductInfoVO>> decideValuation(@Field("logisticsCompanyId") String logisticsCompanyId,
			@Field("orderId") String orderId);

	/**
	 * 运费估值
	 *
	 * @param freightValuationVo     运费估值入参
	 * @return
	 */
	@POST("bizorder/biz/rate/freightValuation.htm")
	Call<TormevikBase<ProductInfoVO>> freightValuation(@Body FreightValuationVO freightValuationVo);


	/**
	 * 获取预估服务费
	 *
	 * @param consignmentFee     运费
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/rate/getServiceFee.htm")
	Call<TormevikBase<ServiceFeeVO>> getServiceFee(@Field("entId") String entId,@Field("consignmentFee") Double consignmentFee);

	/**
	 * 获取预估服务费
	 *
	 * @param consignmentFee     运费
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/rate/getServiceFee.htm")
	Call<TormevikBase<ServiceFeeVO>> getServiceFee(@Field("entId") String entId, @Field("consignmentFee") Double consignmentFee,
			@Field("orderId") String orderId, @Field("orderType") int orderType);

	/**
	 * 获取零担委托单列表
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/scrappyOrderApplist.htm")
	Call<TormevikBase<List<BizOrderInfo>>> scrappyOrderApplist(@FieldMap HashMap<String, String> param);

	/**
	 * 编辑委托单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/editOrder.htm")
	Call<TormevikBase<String>> editOrder(@Body AddOrderDTO param);

	/**
	 * 新增委托单
	 *
	 * @return
	 */
	@POST("bizorder/biz/order/addOrder.htm")
	Call<TormevikBase<String>> addOrder(@Body AddOrderDTO param);

	/**
	 * 退单
	 *
	 * @return
	 */
	@GET("bizorder/biz/order/backOrder.htm")
	Call<TormevikBase<String>> backOrder(@Query("orderGuid") String orderGuid, @Query("baseEntId") String baseEntId,
			@Query("baseUserId") String baseUserId, @Query("calReasons") String calReasons);

	/**
	 * 报价接口接口
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/quotedPriceEnt/quotedPrice.htm")
	Call<TormevikBase<Void>> quotedPrice(@Field("uuid") String uuid, @Field("quotedPrice") String quotedPrice);

	/**
	 * 取消报价接口
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/quotedPriceEnt/celQuotedPrice.htm")
	Call<TormevikBase<Void>> cancelQuotedPrice(@Field("uuid")String uuid);

	/**
	 * 询价单车主端列表
	 *
	 * @return
	 */
	@GET("bizorder/biz/inquiryPrice/inquiryPriceOwnerList.htm")
	Call<TormevikBase<List<InquiryPriceOrderInfo>>> inquiryPriceOwnerList(@Query("entId") String entId, @Query("status") Integer status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

	/**
	 * 货主询价单新增
	 *
	 * @return
	 */
	@POST("bizorder/biz/inquiryPrice/add.htm")
	Call<TormevikBase<Void>> addInquiryPrice(@Body InquiryPriceDTO param);

	/**
	 * 取消发布采购询价单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/inquiryPrice/cel.htm")
	Call<TormevikBase<Void>> celXj(@Field("guid") String guid);

	/**
	 * 询价单详情货主端
	 *
	 * @return
	 */
	@GET("bizorder/biz/inquiryPrice/inquiryPriceOwnerDetails.htm")
	Call<TormevikBase<InquiryPriceOrderDetailsInfo>> inquiryPriceOwnerDetails(@Query("guid") String guid);

	/**
	 * 确认采购询价单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/inquiryPrice/confirm.htm")
	Call<TormevikBase<Void>> confirmInquiry(@Field("guid") String guid, @Field("type") int type);

	/**
	 * 询价单列表
	 *
	 * @return
	 */
	@GET("bizorder/biz/inquiryPrice/inquiryPriceList.htm")
	Call<TormevikBase<List<InquiryPriceOrderInfo>>> inquiryPriceList(@Query("entId") String entId, @Query("userId") String userId, @Query("status") Integer status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

	/**
	 * 询价单详情物流公司端
	 *
	 * @return
	 */
	@GET("bizorder/biz/inquiryPrice/inquiryPriceLogisticsDetails.htm")
	Call<TormevikBase<InquiryPriceOrderDetailsInfo>> inquiryPriceLogisticsDetails(@Query("guid") String guid);

	/**
	 * 报价企业主列表
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/quotedPriceEnt/quotedPriceEntList.htm")
	Call<TormevikBase<List<LogisticsQuotedPriceListVO>>> getQuotedPriceEntList(@Field("entId") String entId, @Field("userId") String userId, @Field("status") Integer status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

	/**
	 * 获取报价企业相关详情
	 *
	 * @return
	 */
	@GET("bizorder/biz/quotedPriceEnt/quotedPriceEntDetails.htm")
	Call<TormevikBase<LogisticsQuotedPriceDetailsInfo>> quotedPriceEntDetails(@Query("guid") String guid);

	/**
	 * 获取发单物流公司
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/quotedPriceEnt/sendOrderEntList.htm")
	Call<TormevikBase<List<OrderSelectInquiryPriceCarrierVO>>> getSendOrderEntList(@Field("relationGuid") String relationGuid, @Field("entName") String entName, @Field("listSort") Integer listSort, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

	/**
	 * 获取发单车主
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/quotedPriceDriver/sendOrderDriverList.htm")
	Call<TormevikBase<List<OrderSelectInquiryPriceDriverVO>>> getSendOrderDriverList(@Field("relationGuid") String relationGuid, @Field("listSort") Integer listSort, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("keyword") String keyword, @Field("entId") String entId);

	/**
	 * 询价单独立企业选择
	 * 询价单车主选择
	 *
	 * @return
	 */
	@POST("bizorder/biz/quotedPriceEnt/inquiryDriver.htm")
	Call<TormevikBase<Void>> addIndirectInquiryPrice(@Body InquiryPriceDTO param);

	/**
	 * 获取裹单表详情
	 *
	 * @return
	 */
	@GET("bizorder/biz/shipping/shippingInfo.htm")
	Call<TormevikBase<AssemblyOrderDetailsVO>> getShippingInfo(@Query("shippingGuid") String shippingGuid);

	/**
	 * 保存裹单表
	 *
	 * @return
	 */
	@POST("bizorder/biz/shipping/addorupdate.htm")
	Call<TormevikBase<String>> saveAssemblyOrder(@Body AssemblyOrderParamDTO param);

	/**
	 * 判断是否能送货
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/getConsignDelivery.htm")
	Call<TormevikBase<Boolean>> getConsignDelivery(@Field("consignId") String consignId);

	/**
	 * 校验录入单号
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/verificationInputNumber.htm")
	Call<TormevikBase<Void>> verificationInputNumber(@Field("inputNumber") String inputNumber, @Field("consignOrderNumber") String consignOrderNumber);

	/**
	 * 进入裹单表
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/addInputInfo.htm")
	Call<TormevikBase<Void>> addInputInfo(@Field("shippingGuid") String shippingGuid, @Field("oilCardNumber") String oilCardNumber, @Field("isNeedPad") int isNeedPad, @Field("padNum") Integer padNum, @Field("padBuyWay") Integer padBuyWay);

	/**
	 * 发送到始发仓
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/sendToEnt.htm")
	Call<TormevikBase<Void>> sendToEnt(@Field("guid") String guid, @Field("baseEntId") String baseEntId, @Field("baseUserId") String baseUserId, @Field("logisticsCompanyId") String logisticsCompanyId, @Field("carLength") String carLength, @Field("carTypeName") String carTypeName, @Field("carDepartTime") String carDepartTime, @Field("carArriveTime") String carArriveTime, @Field("effectiveTimeMin") int effectiveTimeMin, @Field("payMethod") String payMethod, @Field("nowPay") Double nowPay, @Field("backPay") Double backPay, @Field("arrivePay") Double arrivePay, @Field("monthPay") Double monthPay, @Field("freight") double freight, @Field("collectFee") double collectFee, @Field("isNeedBill") int isNeedBill, @Field("isReceipt") int isReceipt, @Field("remarks") String remarks);

	/**
	 * 提示到派车
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/reminderShippingOrder.htm")
	Call<TormevikBase<Boolean>> reminderShippingOrder(@Field("shippingGuid") String guid);

	/**
	 * 根据订单号获取待装运单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/findOrderByShipp.htm")
	Call<TormevikBase<List<WaitLoadOrderInfo>>> findOrderByShipping(@Field("shippid") String shippid);

	/**
	 * 修改子计划
	 *
	 * @return
	 */
	@POST("bizorder/biz/shipping/editSplitShipping.htm")
	Call<TormevikBase<String>> editSplitShipping(@Body ChildAssemblyEditDTO param);

	/**
	 * 获取待装运单列表
	 *
	 * @return
	 */
	@GET("bizorder/biz/consignorder/getWaitLoadList/{entId}.htm")
	Call<TormevikBase<List<WaitLoadOrderInfo>>> getWaitLoadList(@Path("entId") String entId, @QueryMap HashMap<String, String> queryParams);

	/**
	 * 获取裹单表列表
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/findShippingList.htm")
	Call<TormevikBase<List<AssemblyOrderListVO>>> findShippingList(@Field("state") Integer state, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("baseEntId") String baseEntId);

	/**
	 * 委托单未接提醒
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/reminder.htm")
	Call<TormevikBase<Boolean>> reminder(@Field("orderGuid") String orderGuid, @Field("baseEntId") String baseEntId);

	/**
	 * 委托单详情(货主端)
	 */
	@GET("bizorder/biz/consignorder/transporting/consignOrderDetail.htm")
	Call<TormevikBase<TransportOrderInfo>> getTransportOrderInfo(@Query("consignOrderGuid") String consignOrderGuid);

	/**
	 * 委托单列表(货主端)
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/orderShipperAppList.htm")
	Call<TormevikBase<List<BizGoodsOrderInfo>>> orderShipperAppList(@Field("searchType") int searchType,
			@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("baseEntId") String baseEntId,
			@Field("clientType") String clientType);

	/**
	 * 零担委托单列表(货主端)
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/order/scrappyShipperAppList.htm")
	Call<TormevikBase<List<BizGoodsOrderInfo>>> scrappyShipperAppList(@Field("searchType") int searchType,
			@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("baseEntId") String baseEntId,
			@Field("clientType") String clientType);

	/**
	 * 查询已选择地址(常用联系人)
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/topContacts/searchTopContacts.htm")
	Call<TormevikBase<List<AddressInfo>>> searchTopContacts(@Field("baseEntId") String baseEntId, @Field("keyWords") String keyWords, @Field("contactsType") int contactsType);

	/**
	 * 拆单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/splitConsignOrder.htm")
	Call<TormevikBase<String>> splitConsignOrder(@Field("splitConsignOrderDTO") String splitConsignOrderDTO);

	/**
	 * 拆单详情
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/splitConsignOrderDetails.htm")
	Call<TormevikBase<SplitConsignOrderDetail>> splitConsignOrderDetails(@Field("guid") String guid);

	/**
	 * 拆单再编辑
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/updateSplitConsignOrder.htm")
	Call<TormevikBase<String>> updateSplitConsignOrder(@Field("splitConsignOrderDTO") String splitConsignOrderDTO);

	/**
	 * 恢复运单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/restoreConsignOrder.htm")
	Call<TormevikBase<String>> restoreConsignOrder(@Field("guid") String guid);

	/**
	 * 获取业务单节点
	 *
	 * @return
	 */
	@GET("bizorder/biz/node/getBizNode.htm")
	Call<TormevikBase<BizOrderNodeVO>> getBizNode(@Query("bizId") String guid);

	/**
	 * 拆单编辑运单
	 *
	 * @return
	 */
	@POST("bizorder/biz/consignorder/editConsignOrder.htm")
	Call<TormevikBase<String>> editConsignOrder(@Body AddConsignOrderParamDTO mParam);

	/**
	 * 手动出发
	 *
	 * @return
	 */
	@GET("bizorder/biz/shipping/manualDeparture.htm")
	Call<TormevikBase<Void>> manualDeparture(@Query("shipGuid") String guid);

	/**
	 * 手动达到
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/manualArrival.htm")
	Call<TormevikBase<Void>> manualArrival(@Field("shipGuid") String guid);

	/**
	 * 作废运单
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/shipping/recallShippingOrder.htm")
	Call<TormevikBase<Void>> recallShippingOrder(@Field("guid") String guid, @Field("baseEntId") String baseEntId, @Field("baseUserId") String baseUserId, @Field("calReasons") String calReasons);

	/**
	 * 删除裹单表
	 *
	 * @return
	 */
	@POST("bizorder/biz/shipping/deleteShipping.htm")
	Call<TormevikBase<Void>> deleteShipping(@Body DeleteAssemblyOrderDTO param);

	/**
	 * 编辑委托单运费
	 *
	 * @return
	 */
	@POST("bizorder/biz/consignorder/editConsignOrderFee.htm")
	Call<TormevikBase<String>> editConsignOrderFee(@Body EditConsignOrderFeeDTO param);

	/**
	 * 编辑委托单备注
	 *
	 * @return
	 */
	@FormUrlEncoded
	@POST("bizorder/biz/consignorder/editConsignOrderRemarks.htm")
	Call<TormevikBase<String>> editConsignOrderRemarks(@Field("guid") String consignOrderGuid, @Field("remarks") String remarks);

}
