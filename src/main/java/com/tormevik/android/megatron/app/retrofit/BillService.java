/*
 * Declares the Retrofit calls for order handling: creating, updating, dispatching, receiving,
 * refusing and deleting orders, consign-order and driver-task lookups, the address library, order
 * templates, rate products and order tracking. RetrofitManager.createBillService builds the
 * client, so every relative path resolves against the cached HTTP base URL. The Gson converter
 * serializes @Body arguments to JSON. The GET methods put each argument in the query string,
 * including calls that change data such as deleteProduct or driverTaskCancel. Methods typed
 * TormevikBase<Void> give callers no data beyond the wrapper.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.addresslibrary.AddOrUpdateAddressLibraryDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.tormevik.android.megatron.app.bean.bill.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.megatron.app.bean.bill.BackOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierSendCarDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierSendCarOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsSendCarDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsSendEntDTO;
import com.tormevik.android.megatron.app.bean.bill.MarkArrivalDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsConsignListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateListDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;
import com.tormevik.android.megatron.app.bean.bill.RefuseOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.TerminalBindConsignOrderListDTO;
import com.tormevik.android.megatron.app.bean.bill.TerminalBindConsignOrderListVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddRateVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateListDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateSetListVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.UpdateRateShowParams;
import java.util.List;

/**
 * Endpoints under bill/api. Every reply is wrapped in TormevikBase. addOrUpdateAddressLibrary
 * sends the DTO as a JSON body. The two lookups put the ID in the query string, and Retrofit
 * leaves that parameter out when the ID is null.
 */
public interface BillService {

    /**
     * 获取合同详情
     *
     * @param contractId 合同ID
     */
    @GET("bill/api/contract/info")
    Call<TormevikBase<ContractDetailsBillVO>> getContractDetails(@Query("contractId") String contractId);

    /**
     * 地址库添加或修改
     */
    @POST("bill/api/address/library/addOrUpdate")
    Call<TormevikBase<JsonElement>> addOrUpdateAddressLibrary(@Body AddOrUpdateAddressLibraryDTO addressLibraryDTO);

    /**
     * 根据运单Id查询运单详情
     */
    @GET("bill/api/order/orderDetail")
    Call<TormevikBase<OrderDetailsVO>> orderDetail(@Query("orderId") String orderId);

    /**
     * addOrder and updateOrder further down take the same AddOrderDTO and both return a String in
     * the wrapper; the two requests differ only in their path.
     */
    @POST("bill/api/addOrder")
    Call<TormevikBase<String>> addOrder(@Body AddOrderDTO dto);

    @POST("bill/api/addProduct")
    Call<TormevikBase<Void>> addProduct(@Body AddRateVO addRateVO);

    /**
     * againSendOrder and sendOrder share GoodsSendEntDTO and return untyped JSON, so callers must
     * read the JsonElement data themselves.
     */
    @POST("bill/api/againSendOrder")
    Call<TormevikBase<JsonElement>> againSendOrder(@Body GoodsSendEntDTO dto);

    @POST("bill/api/backOrder")
    Call<TormevikBase<Void>> backOrder(@Body BackOrderDTO param);

    @POST("bill/api/cargoOwnerSendCar")
    Call<TormevikBase<Void>> cargoOwnerSendCar(@Body GoodsSendCarDTO dto);

    @POST("bill/api/carrierSendCar")
    Call<TormevikBase<Void>> carrierSendCar(@Body CarrierSendCarDTO dto);

    @GET("bill/api/consignByOrderId")
    Call<TormevikBase<List<OrderDetailsConsignListVO>>> consignByOrderId(@Query("orderId") String orderId);

    /**
     * searchEntType is a primitive int, so it is always in the query: consignOrderDetails("C1", 0)
     * requests ?consignOrderId=C1&searchEntType=0, and a null consignOrderId drops only that key.
     */
    @GET("bill/api/consignOrderDetails")
    Call<TormevikBase<ConsignOrderDetailsVO>> consignOrderDetails(@Query("consignOrderId") String consignOrderId, @Query("searchEntType") int searchEntType);

    /**
     * delOrder and deleteOrder both post a DeleteOrderDTO but to different paths, so swapping one
     * for the other changes which endpoint receives the request.
     */
    @POST("bill/api/delOrder")
    Call<TormevikBase<Void>> delOrder(@Body DeleteOrderDTO param);

    @POST("bill/api/deleteOrder")
    Call<TormevikBase<Void>> deleteOrder(@Body DeleteOrderDTO requestDTO);

    /**
     * Deletion is done with a GET: guid and personId ride in the query string, and Retrofit omits
     * either one when it is null.
     */
    @GET("bill/api/deleteProduct")
    Call<TormevikBase<Void>> deleteProduct(@Query("guid") String guid, @Query("personId") String personId);

    @GET("bill/api/deleteTemplate")
    Call<TormevikBase<Void>> deleteTemplate(@Query("templateId") String templateId);

    @GET("bill/api/driverTaskCancel")
    Call<TormevikBase<Void>> driverTaskCancel(@Query("taskId") String taskId);

    @GET("bill/api/driverTaskDetails")
    Call<TormevikBase<CarrierSendCarOrderDetailsVO>> driverTaskDetails(@Query("taskId") String taskId);

    @GET("bill/api/driverTaskMarkArrival")
    Call<TormevikBase<Void>> driverTaskMarkArrival(@Query("taskId") String taskId);

    /**
     * keyword is dropped when null, but pageIndex and pageSize are int and always sent, so
     * getAddressLibraryList(null, 1, 20) requests ?pageIndex=1&pageSize=20.
     */
    @GET("bill/api/getAddressLibraryList")
    Call<TormevikBase<List<AddressLibraryListVO>>> getAddressLibraryList(@Query("keyword") String keyword, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @POST("bill/api/getAllTemplate")
    Call<TormevikBase<List<OrderTemplateListVO>>> getAllTemplate(@Body OrderTemplateListDTO dto);

    /**
     * getCarrierConsignList, getOwnerConsignList, getOwnerOrderList and ownerOrderList all post a
     * GoodsOrderManageListDTO. The last three also return the same GoodsOrderManageListVO list, so
     * only the path tells them apart.
     */
    @POST("bill/api/getCarrierConsignList")
    Call<TormevikBase<List<CarrierConsignOrderManageListVO>>> getCarrierConsignList(@Body GoodsOrderManageListDTO requestDTO);

    @POST("bill/api/getCarrierOrderManageList")
    Call<TormevikBase<List<CarrierOrderManageListVO>>> getCarrierOrderManageList(@Body CarrierOrderManageListDTO searchDTO);

    @GET("bill/api/getMarkArrivalDetails")
    Call<TormevikBase<MarkArrivalDetailsVO>> getMarkArrivalDetails(@Query("orderNumber") String orderNumber);

    @POST("bill/api/getOwnerConsignList")
    Call<TormevikBase<List<GoodsOrderManageListVO>>> getOwnerConsignList(@Body GoodsOrderManageListDTO requestDTO);

    @POST("bill/api/getOwnerOrderList")
    Call<TormevikBase<List<GoodsOrderManageListVO>>> getOwnerOrderList(@Body GoodsOrderManageListDTO requestDTO);

    /**
     * getProductDetail returns the same AddRateVO type that addProduct and updateProduct post, so
     * a fetched product can be sent back through updateProduct as is.
     */
    @GET("bill/api/getProductDetail")
    Call<TormevikBase<AddRateVO>> getProductDetail(@Query("productId") String productId);

    @POST("bill/api/getProductList")
    Call<TormevikBase<List<RateSetListVO>>> getProductList(@Body RateListDTO param);

    @GET("bill/api/getTemplateDetail")
    Call<TormevikBase<OrderTemplateDetailsVO>> getTemplateDetail(@Query("templateId") String templateId);

    @POST("bill/api/getTerminalBindConsignOrderList")
    Call<TormevikBase<List<TerminalBindConsignOrderListVO>>> getTerminalBindConsignOrderList(@Body TerminalBindConsignOrderListDTO pageInfo);

    /**
     * orderTypeId is an Integer, so a null value leaves it out of the query while orderId is still
     * sent.
     */
    @GET("bill/api/orderReceiving")
    Call<TormevikBase<Void>> orderReceiving(@Query("orderId") String orderId, @Query("orderTypeId") Integer orderTypeId);

    @POST("bill/api/ownerOrderList")
    Call<TormevikBase<List<GoodsOrderManageListVO>>> ownerOrderList(@Body GoodsOrderManageListDTO searchDTO);

    @POST("bill/api/refuseOrder")
    Call<TormevikBase<Void>> refuseOrder(@Body RefuseOrderDTO dto);

    /**
     * searchConsignOrderByNumber and searchOrderByNumber send the same orderNumber key and parse
     * into the same list type; they differ only in path.
     */
    @GET("bill/api/searchConsignOrderByNumber")
    Call<TormevikBase<List<GoodsOrderManageListVO>>> searchConsignOrderByNumber(@Query("orderNumber") String orderNumber);

    @GET("bill/api/searchOrderByNumber")
    Call<TormevikBase<List<GoodsOrderManageListVO>>> searchOrderByNumber(@Query("orderNumber") String orderNumber);

    @POST("bill/api/sendOrder")
    Call<TormevikBase<JsonElement>> sendOrder(@Body GoodsSendEntDTO dto);

    /**
     * All four values go in the query string. clientTag is an int and is always present, while
     * Retrofit omits any of the three String IDs that is null.
     */
    @GET("bill/api/starsoftBand")
    Call<TormevikBase<Void>> starsoftBand(@Query("btDeviceId") String btDeviceId, @Query("deviceNumber") String deviceNumber, @Query("orderId") String orderId, @Query("clientTag") int clientTag);

    @GET("bill/api/stopProduct")
    Call<TormevikBase<Void>> stopProduct(@Query("guid") String guid);

    /**
     * trackQuery posts its filter as a JSON body rather than as query parameters, and it returns a
     * list of OrderTrackQueryVO.
     */
    @POST("bill/api/trackQuery")
    Call<TormevikBase<List<OrderTrackQueryVO>>> trackQuery(@Body OrderTrackQueryDTO dto);

    @POST("bill/api/updateOrder")
    Call<TormevikBase<String>> updateOrder(@Body AddOrderDTO dto);

    @POST("bill/api/updateProduct")
    Call<TormevikBase<Void>> updateProduct(@Body AddRateVO addRateVO);

    /**
     * updateProductShow posts its own UpdateRateShowParams body rather than the full AddRateVO
     * that updateProduct sends.
     */
    @POST("bill/api/updateProductShow")
    Call<TormevikBase<Void>> updateProductShow(@Body UpdateRateShowParams params);
}
