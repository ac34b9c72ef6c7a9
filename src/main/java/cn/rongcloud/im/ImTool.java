/*
 * Static entry point for the app's IM features, wrapping IMManager, ImRouterTool, the friend HTTP
 * service and the local UserCache. init must run from the Application before the other calls rely
 * on IMManager. It sets up IM only in the main process, and installs a permission hook that
 * rewrites storage requests. connect flags that a connection is wanted and reports success at once
 * if already connected. Otherwise it connects with the cached login token, or first fetches a
 * token, caches it, and then connects.
 */
package cn.rongcloud.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.im.common.ErrorCode;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.model.LoginResult;
import cn.rongcloud.im.model.UserCacheInfo;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.service.FriendService;
import cn.rongcloud.im.sp.UserCache;
import cn.rongcloud.im.task.UserTask;
import cn.rongcloud.im.utils.SearchUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ImTool {

    /**
     * Builds a new array on each call: microphone plus the three Bluetooth permissions, ready to
     * pass straight into a permission request.
     */
    public static String[] callAudioPermission() {
        return new String[]{"android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE"};
    }

    /**
     * Same set as the audio call with CAMERA added in front.
     */
    public static String[] callVideoPermission() {
        return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE"};
    }

    /**
     * 自动连接IM
     */
    public static void connect() {
        // Delegates to connect(callback) and only records in IMManager whether auto login
        // succeeded; the user id and the error code are both dropped.
        connect(new ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                IMManager.getInstance().setAutoLoginResult(true);
            }

            @Override
            public void onFail(int errorCode) {
                IMManager.getInstance().setAutoLoginResult(false);
            }
        });
    }

    /**
     * 获得所有好友列表
     */
    public static void getAllFriend(Context context, final ResultCallback<List<FriendShipInfo>> callback) {
        // The request is queued rather than run on the calling thread, and CallBackWrapper hands
        // its outcome to callback.
        HttpClientManager.getInstance(context).getClient().createService(FriendService.class).getAllFriendList().enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 进入会话界面
     * @param isNeedShowBack 消息页面左上是否需要返回按钮
     */
    public static void goToMessageActivity(Context context, boolean isNeedShowBack) {
        ImRouterTool.goToMainMessageActivity(context, isNeedShowBack);
    }

    /**
     * 初始化
     */
    public static void init(final Application app) {
        // Runs in every process of the app, before the main-process check below.
        ErrorCode.init(app);
        String curProcessName = SystemTool.getCurProcessName(app.getApplicationContext());
        // 只在主进程中初始化
        if (app.getApplicationInfo().packageName.equals(curProcessName)) {
            IMManager.getInstance().init(app);
            SearchUtils.init(app);
            // 获取权限
            PermissionCheckUtil.setRequestPermissionListListener((activity, permissionsNotGranted, callback) -> {
                Logger.d("permissionsNotGranted----" + new Gson().toJson(permissionsNotGranted));
                List<String> newPermissionsNotGranted = new ArrayList<>();
                for (String permissionNotGranted : permissionsNotGranted) {
                    if ("android.permission.READ_EXTERNAL_STORAGE".equals(permissionNotGranted)) {
                        newPermissionsNotGranted.add("android.permission.READ_MEDIA_IMAGES");
                        newPermissionsNotGranted.add("android.permission.READ_MEDIA_VIDEO");
                    } else {
                        newPermissionsNotGranted.add(permissionNotGranted);
                    }
                }
                // The kit's callback is confirmed when PermissionUtil reports the request granted,
                // and cancelled when it reports a refusal.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        callback.confirmed();
                    }

                    @Override
                    public void onPermissionRefuse() {
                        callback.cancelled();
                    }
                }, newPermissionsNotGranted.toArray(new String[]{}));
            });
        }
    }

    /**
     * 当前状态是否连接
     */
    public static boolean isConnected() {
        // Only the CONNECTED state counts, so during in-between states such as connecting, both
        // this and isDisconnected return false.
        return IMManager.getInstance().getConnectStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    public static boolean isCurrentUser(String currentUser){
        // A null or empty id is never treated as the current user.
        if (TextUtils.isEmpty(currentUser)) {
            return false;
        }
        return currentUser.equals(IMManager.getInstance().getCurrentId());
    }

    /**
     * 当前状态是否断开
     */
    public static boolean isDisconnected() {
        return IMManager.getInstance().getConnectStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    /**
     * 登出退出
     */
    public static void logout(Context context) {
        // Logs out of IM first, then clears the locally cached user data.
        IMManager.getInstance().logout();
        new UserCache(context).logoutClear();
    }

    /**
     * 消息页项目自定义监听点击
     */
    public static void registerConversationClickListener(ConversationClickListener mConversationClickListener) {
        IMManager.getInstance().setConversationClickListener(mConversationClickListener);
    }

    /**
     * 监听会话列表行为
     */
    public static void registerConversationListBehaviorListener(ConversationListBehaviorListener mConversationListBehaviorListener) {
        IMManager.getInstance().setConversationListBehaviorListener(mConversationListBehaviorListener);
    }

    /**
     * 消息接收监听
     */
    public static void registerOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener onReceiveMessageListener) {
        IMManager.getInstance().setOnReceiveMessageListener(onReceiveMessageListener);
    }

    public static void saveUserPortrait(final Context context, final String userPortraitPath) {
        // Saving and syncing run on a worker thread, and the current user id is read when the task
        // runs, not when it is queued.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final UserTask userTask = new UserTask(context);
                userTask.saveAndSyncPortrait(IMManager.getInstance().getCurrentId(),userPortraitPath);
            }
        });

    }

    /**
     * 发送服务消息并进入客服会话
     */
    public static void startCustomerService(Context context, String serverId, String serverName, String entName, String personName) {
        // Sends the service message before opening the private chat with serverId. personName and
        // entName go into the message, while serverName is used only as the chat title.
        IMManager.getInstance().sendServiceMsg(context, serverId, personName, entName);
        RongIM.getInstance().startPrivateChat(context, serverId, serverName);
    }

    /**
     * 进入语音聊天室
     */
    public static void startVoice(Context context,String targetId){
        ImRouterTool.startVoice(context,targetId);
    }

    /**
     * 未读消息数变化：重新读取总未读数，观察未读数的页面（首页角标等）随之更新
     */
    public static void sendUnreadCountBroadcast(Context context) {
        // No broadcast is sent; IMManager is asked to re-read the total unread count.
        IMManager.getInstance().refreshUnreadCount();
    }

    /**
     * 连接IM
     */
    public static void connect(final ResultCallback<String> callback) {
        // The need-connect flag is set on every call, including when the client is already
        // connected.
        IMManager.getInstance().setNeedConnect(true);

        if (isConnected()) {
            // Success is reported with a fixed text rather than a user id.
            if (callback != null) {
                callback.onSuccess("成功");
            }
        } else {
            final Context context = Utils.getApp();
            final UserCache userCache = new UserCache(context);
            final UserCacheInfo userCacheInfo = userCache.getUserCache();
            // With no cached user or no login token, a fresh token must be fetched before
            // connecting.
            if (userCacheInfo == null || TextUtils.isEmpty(userCacheInfo.getLoginToken()) || TextUtils.isEmpty(userCacheInfo.getLoginToken())) {
                IMManager.getInstance().getToken(new ResultCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult userData) {
                        // Builds a new cache entry from the login result and saves it before
                        // connecting, so later calls can take the cached-token branch.
                        UserCacheInfo ui = new UserCacheInfo();
                        ui.setId(userData.getId());
                        ui.setLoginToken(userData.getToken());
                        ui.setLogitalkToken(userData.getLogitalkToken());
                        userCache.saveUserCache(ui);
                        IMManager.getInstance().connectIM(userData.getToken(), true, true,callback);

                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (callback != null) {
                            // The token error is reported as IM_ERROR; the original errorCode is
                            // not passed on.
                            callback.onFail(ErrorCode.IM_ERROR.getCode());
                        }
                    }
                });
            } else {
                // The cached token goes straight to connectIM without being fetched again.
                IMManager.getInstance().connectIM(userCacheInfo.getLoginToken(), true, true,callback);
            }
        }

    }
}
