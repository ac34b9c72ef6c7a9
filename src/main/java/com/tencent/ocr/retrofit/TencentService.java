package com.tencent.ocr.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TencentService {

	/**
	 * Fetches temporary federation credentials. The payload arrives as a single string inside
	 * TormevikBase.
	 */
	@GET("message/tencent/getFederationToken")
	Call<TormevikBase<String>> getFederationToken();
}
