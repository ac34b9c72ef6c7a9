/*
 * Makes blocking IM server calls that return Gson-parsed response objects or throw HttpException.
 * Each public method gets the Api proxy through the shared HttpClientManager and, where needed,
 * turns RequestParams into form fields. It then runs the call on the calling thread through
 * execute, so Android forbids calling it on the main thread.
 */
package cn.rongcloud.im.server;

import android.content.Context;

import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.network.http.RequestParams;
import cn.rongcloud.im.server.response.DeleteFriendResponse;
import cn.rongcloud.im.server.response.FriendInvitationResponse;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;
import cn.rongcloud.im.server.response.SendServiceMsgResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Blocking calls to the IM server, for requests run on a worker thread (AsyncTaskManager).
 */
public class SealAction {
    private final Context context;

    public SealAction(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Uses the same paths as FriendService and UserService, but Gson parses each answer straight
     * into a concrete response class instead of an ImResponse.
     */
    interface Api {
        @GET(SealTalkUrl.GET_USER_PROFILE)
        Call<GetUserInfoByIdResponse> getUserInfoById(@Path("userId") String userId);

        @FormUrlEncoded
        @POST(SealTalkUrl.INVITE_FRIEND)
        Call<FriendInvitationResponse> sendFriendInvitation(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST(SealTalkUrl.DELETE_FREIND)
        Call<DeleteFriendResponse> deleteFriend(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST(SealTalkUrl.SEND_SERVICE_MSG)
        Call<SendServiceMsgResponse> sendServiceMsg(@FieldMap Map<String, String> fields);
    }

    /**
     * Looked up on every call; RetrofitClient caches the proxy, so only the first lookup creates
     * it.
     */
    private Api api() {
        return HttpClientManager.getInstance(context).getClient().createService(Api.class);
    }

    public GetUserInfoByIdResponse getUserInfoById(String userId) throws HttpException {
        return execute(api().getUserInfoById(userId));
    }

    public FriendInvitationResponse sendFriendInvitation(RequestParams params) throws HttpException {
        return execute(api().sendFriendInvitation(fields(params)));
    }

    public DeleteFriendResponse deleteFriend(RequestParams params) throws HttpException {
        return execute(api().deleteFriend(fields(params)));
    }

    public SendServiceMsgResponse sendServiceMsg(RequestParams params) throws HttpException {
        return execute(api().sendServiceMsg(fields(params)));
    }

    private static Map<String, String> fields(RequestParams params) {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.getUrlParams().entrySet()) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return fields;
    }

    private static <T> T execute(Call<T> call) throws HttpException {
        try {
            Response<T> response = call.execute();
            // A non-2xx status becomes an HttpException with text such as HTTP 500, so callers
            // never get the error body.
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code());
            }
            // This can be null, because Retrofit gives a null body for a 204 or 205 answer.
            return response.body();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
