/*
 * Declares two Retrofit endpoints under unicron/ whose responses are wrapped in TormevikBase<T>: a
 * form-encoded batch driver delete and an enterprise account creation.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.google.gson.JsonElement;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddEntAccountVO;
import retrofit2.http.Body;

public interface TimeOutService {

	/**
	 * 司机批量删除
	 * @param ids 司机Id串
	 * @return 是否成功
	 */
	@FormUrlEncoded
	@POST("unicron/ent/Ent/api/Driver/batchDelDriver.htm")
	Call<TormevikBase<JsonElement>> batchDelDriver(@Field("ids") String ids);

    /**
     * The DTO is sent as the request body and the response data is parsed into AddEntAccountVO.
     */
    @POST("unicron/api/addEntAccount")
    Call<TormevikBase<AddEntAccountVO>> addEntAccount(@Body AddEntAccountDTO addEntAccountDTO);
}
