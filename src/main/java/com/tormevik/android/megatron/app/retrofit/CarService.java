package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.car.CarListVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both getNewVehicleList overloads post to the same path and differ only by parameter types. The
 * first sends carTypeCodes, the second sends coopType and keyword. The int paging fields are
 * always sent, while a null String or Integer field is left out of the form. getCarListByAssFiling
 * sends its filters as query parameters instead.
 */
public interface CarService {

    /**
     * 获取车辆列表（使用于入会备案）
     */
    @GET("car/api/vechile/getCarListByAssFiling")
    Call<TormevikBase<List<JoinAssociationSelectCarVO>>> getCarListByAssFiling(@Query("entId") String entId, @Query("associationId") String associationId,
                                                                               @Query("carBrand") String carBrand, @Query("pageSize") int pageSize,
                                                                               @Query("pageIndex") int pageIndex);

    /**
     * 货主方：获取新增线路-遴选车辆列表
     */
    @FormUrlEncoded
    @POST("car/api/vechile/getNewVehicleList")
    Call<TormevikBase<List<CarListVO>>> getNewVehicleList(@Field("entId") String entId, @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize, @Field("carTypeCodes") String carTypeCodes);

    /**
     * 通用：获取新增线路-遴选车辆列表
     *
     * @param coopType 合作类型
     */
    @FormUrlEncoded
    @POST("car/api/vechile/getNewVehicleList")
    Call<TormevikBase<List<CarListVO>>> getNewVehicleList(@Field("entId") String entId, @Field("coopType") Integer coopType,
                                                          @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
                                                          @Field("keyword") String keyword);
}
