/*
 * Holds the IM server's base address and the relative paths that the Retrofit service interfaces
 * name in their annotations.
 */
package cn.rongcloud.im.net;

import com.tormevik.android.im.http.RetrofitManager;

/**
 * The IM server's address and the paths of its friend, user and message APIs.
 */
public class SealTalkUrl {
    /** The IM server, the same one the im.http services talk to. */
    public static final String DOMAIN = RetrofitManager.getBaseUrl();

    /**
     * Paths have no leading slash, so Retrofit resolves them under the path of DOMAIN. Retrofit
     * also needs DOMAIN to end in a slash, or building the client fails.
     */
    public static final String GET_FRIEND_ALL = "friendship/all.htm";
    public static final String GET_FRIEND_PROFILE = "friendship/{friendId}/profile.htm";
    public static final String INVITE_FRIEND = "friendship/invite.htm";
    public static final String DELETE_FREIND = "friendship/delete.htm";
    public static final String AGREE_FRIEND = "friendship/agree.htm";
    public static final String FIND_USER = "user/find/{region}/{phone}.htm";
    public static final String GET_USER_PROFILE = "user/{userId}/profile.htm";
    public static final String GET_GROUPS = "user/groups.htm";
    public static final String CREATE_GROUP = "group/create.htm";
    public static final String GROUP_INFO = "group/{groupId}.htm";
    public static final String GROUP_MEMBERS = "group/{groupId}/members.htm";
    public static final String GROUP_ADD_MEMBER = "group/add.htm";
    public static final String GROUP_KICK_MEMBER = "group/kick.htm";
    public static final String GROUP_QUIT = "group/quit.htm";
    public static final String SET_PORTRAIT = "user/set_portrait_uri.htm";
    public static final String SEND_SERVICE_MSG = "user/send_service_msg.htm";
}
