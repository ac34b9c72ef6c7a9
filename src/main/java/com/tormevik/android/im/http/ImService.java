/*
 * Declares the Retrofit endpoints of the user center. Each returns a call whose body is an
 * ImResponse wrapping a typed result, with paths relative to the base URL set in RetrofitManager.
 */
package com.tormevik.android.im.http;

import cn.rongcloud.im.server.response.GetGroupResponse;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;
import cn.rongcloud.im.server.response.LoginByTokenResponse;
import cn.rongcloud.im.server.response.UserRelationshipResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Functions 用户中心服务接口service
 */

public interface ImService {

    String PROFILE = "/profile";
    /**
     * RetrofitManager.getURL appends this to every URL it builds, matching the .htm endings below.
     */
    String SUFFIX = ".htm";

    /**
     * Sends globalToken as a form field; ConnectService stores the token, id and logitalkToken
     * from the result.
     */
    @FormUrlEncoded
    @POST("user/login_by_token.htm")
    Call<ImResponse<LoginByTokenResponse.ResultEntity>> login(@Field("globalToken") String globalToken);

    @GET("user/groups.htm")
    Call<ImResponse<List<GetGroupResponse.ResultEntity>>> getGroups();

    @GET("user/{userId}/profile.htm")
    Call<ImResponse<GetUserInfoByIdResponse.ResultEntity>> getUserInfoById(@Path("userId") String userId);

    @GET("friendship/all.htm")
    Call<ImResponse<List<UserRelationshipResponse.ResultEntity>>> getAllUserRelationship();

}
