/*
 * Declares two form POSTs on the user paths. Each body is parsed into an ImResponse whose result
 * is left untyped as Object.
 */
package cn.rongcloud.im.net.service;

import cn.rongcloud.im.net.SealTalkUrl;

import com.tormevik.android.im.http.ImResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The IM server's user APIs.
 */
public interface UserService {

    @FormUrlEncoded
    @POST(SealTalkUrl.SET_PORTRAIT)
    Call<ImResponse<Object>> setPortrait(@Field("portraitUri") String portraitUri);

    /**
     * Each argument is sent as its own form field, and any null argument is left out of the body.
     */
    @FormUrlEncoded
    @POST(SealTalkUrl.SEND_SERVICE_MSG)
    Call<ImResponse<Object>> sendServiceMsg(@Field("serverId") String serverId, @Field("serverName") String serverName,
                                            @Field("entName") String entName);
}
