package cn.rongcloud.im.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.im.common.ErrorCode;
import cn.rongcloud.im.im.message.ImgTextMsg;
import cn.rongcloud.im.im.provider.ImgTextMsgProvider;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.model.LoginResult;
import cn.rongcloud.im.model.UserCacheInfo;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.service.UserService;
import cn.rongcloud.im.server.response.LoginByTokenResponse;
import cn.rongcloud.im.sp.UserCache;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.RetrofitManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imlib.RongIMClient;

/**
 * The app's hold on the IM cloud: start-up, login token from the IM server, connecting, the
 * connection state, and the listeners the app registers.
 */
public class IMManager {
    private static volatile IMManager instance;

    private Context context;
    private final MutableLiveData<Boolean> autoLoginResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    private volatile boolean needConnect;

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the IM kit and registers the app's message type, and follows the unread count.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
        RongIM.init(application);
        // 图文消息: its body type, the item that draws it, and the input bar plugins.
        RongIMClient.registerMessageType(ImgTextMsg.class);
        RongConfigCenter.conversationConfig().addMessageProvider(new ImgTextMsgProvider());
        RongExtensionManager.getInstance().setExtensionConfig(new SealExtensionConfig());
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int count) {
                unreadCount.postValue(count);
            }
        });
    }

    /**
     * The number of unread messages over all conversations.
     */
    public LiveData<Integer> getUnreadCount() {
        if (unreadCount.getValue() == null) {
            unreadCount.setValue(RongIM.getInstance().getTotalUnreadCount());
        }
        return unreadCount;
    }

    /**
     * Reads the total unread count again and hands it to the observers.
     */
    public void refreshUnreadCount() {
        unreadCount.postValue(RongIM.getInstance().getTotalUnreadCount());
    }

    /**
     * Whether the automatic connect at start succeeded; observed by the conversation screens.
     */
    public LiveData<Boolean> getAutoLoginResult() {
        return autoLoginResult;
    }

    public void setAutoLoginResult(boolean success) {
        autoLoginResult.postValue(success);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    /**
     * The connected user's IM id; the cached one while not connected.
     */
    public String getCurrentId() {
        String id = RongIM.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(id) && context != null) {
            id = new UserCache(context).getCurrentUserId();
        }
        return id;
    }

    public void setNeedConnect(boolean needConnect) {
        this.needConnect = needConnect;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        RongIM.setConversationClickListener(listener);
    }

    public void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongIM.setConversationListBehaviorListener(listener);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIM.addOnReceiveMessageListener(listener);
    }

    /**
     * Logs in on the IM server as the app's logged-in person and hands on the IM token and ids.
     */
    public void getToken(final ResultCallback<LoginResult> callback) {
        String globalToken = CommonCacheInfoUtil.getPersonId();
        if (TextUtils.isEmpty(globalToken)) {
            callback.onFail(ErrorCode.NO_LOGIN_INFO.getCode());
            return;
        }
        RetrofitManager.createImService(context).login(globalToken).enqueue(new ImCallback<LoginByTokenResponse.ResultEntity>() {
            @Override
            public void onSuccess(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                LoginByTokenResponse.ResultEntity entity = response.getResult();
                if (entity == null || TextUtils.isEmpty(entity.getToken())) {
                    callback.onFail(ErrorCode.API_COMMON_ERROR.getCode());
                    return;
                }
                LoginResult result = new LoginResult();
                result.setId(entity.getId());
                result.setToken(entity.getToken());
                result.setLogitalkToken(entity.getLogitalkToken());
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                callback.onFail(response.getCode());
            }
        });
    }

    /**
     * Connects to the IM cloud with a token.
     *
     * @param autoConnect   true when the connect happens by itself (not by a user action): its
     *                      outcome is kept as the auto-login result
     * @param cacheConnect  true when the token came from the cache: a refused token is then
     *                      replaced by a fresh one and the connect tried once more
     * @param callback      hears the connected user id, or the error; may be null
     */
    public void connectIM(final String token, final boolean autoConnect, final boolean cacheConnect,
                          final ResultCallback<String> callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (autoConnect) {
                    setAutoLoginResult(true);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (autoConnect) {
                    setAutoLoginResult(false);
                }
                if (callback != null) {
                    callback.onFail(ErrorCode.IM_ERROR.getCode());
                }
            }

            @Override
            public void onTokenIncorrect() {
                final UserCache userCache = new UserCache(context);
                userCache.logoutClear();
                if (!cacheConnect) {
                    if (autoConnect) {
                        setAutoLoginResult(false);
                    }
                    if (callback != null) {
                        callback.onFail(ErrorCode.TOKEN_INCORRECT.getCode());
                    }
                    return;
                }
                getToken(new ResultCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        UserCacheInfo info = new UserCacheInfo();
                        info.setId(result.getId());
                        info.setLoginToken(result.getToken());
                        info.setLogitalkToken(result.getLogitalkToken());
                        userCache.saveUserCache(info);
                        connectIM(result.getToken(), autoConnect, false, callback);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (autoConnect) {
                            setAutoLoginResult(false);
                        }
                        if (callback != null) {
                            callback.onFail(ErrorCode.IM_ERROR.getCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * Tells the IM server that the user opened a customer-service chat, so the service side is
     * notified.
     */
    public void sendServiceMsg(Context context, String serverId, String personName, String entName) {
        HttpClientManager.getInstance(context).getClient().createService(UserService.class)
                .sendServiceMsg(serverId, personName, entName)
                .enqueue(new CallBackWrapper<Object>(null));
    }

    /**
     * Leaves the IM cloud; no new connect is wanted until the next login.
     */
    public void logout() {
        needConnect = false;
        RongIM.getInstance().logout();
        autoLoginResult.postValue(false);
    }
}
