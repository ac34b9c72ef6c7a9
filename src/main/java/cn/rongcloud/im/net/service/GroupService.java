/*
 * Declares the group requests as Retrofit calls whose bodies Gson parses into ImResponse wrappers.
 * Listing groups and reading a group or its members are GETs; changes are form POSTs.
 */
package cn.rongcloud.im.net.service;

import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.db.model.GroupInfo;
import cn.rongcloud.im.db.model.GroupMemberInfo;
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
 * The IM server's group APIs. Member lists are sent as repeated memberIds fields.
 */
public interface GroupService {

    @GET(SealTalkUrl.GET_GROUPS)
    Call<ImResponse<List<GroupEntity>>> getGroups();

    @FormUrlEncoded
    @POST(SealTalkUrl.CREATE_GROUP)
    Call<ImResponse<GroupInfo>> createGroup(@Field("name") String name, @Field("memberIds") List<String> memberIds);

    @GET(SealTalkUrl.GROUP_INFO)
    Call<ImResponse<GroupInfo>> getGroupInfo(@Path("groupId") String groupId);

    @GET(SealTalkUrl.GROUP_MEMBERS)
    Call<ImResponse<List<GroupMemberInfo>>> getGroupMembers(@Path("groupId") String groupId);

    /**
     * addMembers and kickMembers send the same two fields and differ only in their path.
     */
    @FormUrlEncoded
    @POST(SealTalkUrl.GROUP_ADD_MEMBER)
    Call<ImResponse<Object>> addMembers(@Field("groupId") String groupId, @Field("memberIds") List<String> memberIds);

    @FormUrlEncoded
    @POST(SealTalkUrl.GROUP_KICK_MEMBER)
    Call<ImResponse<Object>> kickMembers(@Field("groupId") String groupId, @Field("memberIds") List<String> memberIds);

    @FormUrlEncoded
    @POST(SealTalkUrl.GROUP_QUIT)
    Call<ImResponse<Object>> quitGroup(@Field("groupId") String groupId);
}
