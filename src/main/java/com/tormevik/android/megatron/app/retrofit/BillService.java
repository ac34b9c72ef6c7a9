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
}
