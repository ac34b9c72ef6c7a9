/*
 * Retrofit declarations for three muck endpoints: a binding check by personId, a form POST that
 * sends an order number as taskOrderNo for validation, and an admin check returning a Boolean.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lamuck.BindingPersonVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are written out in full with no prefix constant; TormevikBase<Void> on validateTaskNo
 * carries the response envelope with no payload.
 */
public interface MuckService {
    /**
     * 查询绑定人员信息
     */
    @GET("muck/api/Network/check.htm")
    Call<TormevikBase<BindingPersonVO>> check(@Query("personId") String personId);

    /**
     * 工单验证
     *
     * @param orderNo
     */
    @FormUrlEncoded
    @POST("muck/api/taskOrder/validateTaskNo.htm")
    Call<TormevikBase<Void>> validateTaskNo(@Field("taskOrderNo") String orderNo);


    /**
     * 是否为管理员
     *
     * @param personId
     */
    @GET("muck/api/authorize/isAdmin.htm")
    Call<TormevikBase<Boolean>> isAdmin(@Query("personId") String personId);
}
