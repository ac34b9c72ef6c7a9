/*
 * Declares the friend and user requests as Retrofit calls. Each returns a Call whose body Gson
 * parses into an ImResponse that wraps the typed result.
 */
package cn.rongcloud.im.net.service;

import cn.rongcloud.im.db.model.FriendDetailInfo;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.net.SealTalkUrl;

import com.tormevik.android.im.http.ImResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The IM server's friend and user APIs.
 */
public interface FriendService {

    @GET(SealTalkUrl.GET_FRIEND_ALL)
    Call<ImResponse<List<FriendShipInfo>>> getAllFriendList();

    @GET(SealTalkUrl.GET_FRIEND_PROFILE)
    Call<ImResponse<FriendShipInfo>> getFriendInfo(@Path("friendId") String friendId);

    @GET(SealTalkUrl.GET_USER_PROFILE)
    Call<ImResponse<FriendDetailInfo>> getUserInfo(@Path("userId") String userId);

    /**
     * Both values go into the path; for example, region 86 and phone 123 give
     * user/find/86/123.htm.
     */
    @GET(SealTalkUrl.FIND_USER)
    Call<ImResponse<FriendDetailInfo>> findUser(@Path("region") String region, @Path("phone") String phone);

    /**
     * FormUrlEncoded sends the fields as the request body, for example friendId=u1&message=hi. A
     * null field argument is left out of the body.
     */
    @FormUrlEncoded
    @POST(SealTalkUrl.INVITE_FRIEND)
    Call<ImResponse<Object>> inviteFriend(@Field("friendId") String friendId, @Field("message") String message);

    @FormUrlEncoded
    @POST(SealTalkUrl.AGREE_FRIEND)
    Call<ImResponse<Object>> agreeFriend(@Field("friendId") String friendId);

    @FormUrlEncoded
    @POST(SealTalkUrl.DELETE_FREIND)
    Call<ImResponse<Object>> deleteFriend(@Field("friendId") String friendId);
}
