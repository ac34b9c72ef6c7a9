package cn.rongcloud.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.Friend;
import cn.rongcloud.im.im.message.ImgTextMsg;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.response.ContactNotificationMessageData;
import cn.rongcloud.im.server.service.HandleDeleteFriendService;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.sharedpreferences.UnreadCountPreference;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;

import com.alibaba.fastjson.JSONException;
import com.tormevik.android.im.listener.ConversationBehaviorListener;
import com.tormevik.android.im.listener.ConversationListBehaviorListener;
import com.tormevik.android.im.listener.OnReceiveMessageListener;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.AlterImageInputProvider;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 会话界面相关的事件监听器
 */
public class SealAppContext implements RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener, RongIM.OnReceiveUnreadCountChangedListener,
        RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener, RongIM.GroupInfoProvider, RongIM.UserInfoProvider, RongIM.GroupUserInfoProvider {
    public static final String LADMAPACTION = "action.com.tormevik.android.bumblebee.app.LADTaskMap";
    public static final String LACHANGEENTDIALOGACTION = "action.com.tormevik.android.megatron.app.LAChangeEntDialogActivity";

    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    private static OnReceiveMessageListener mOnReceiveMessageListener;
    private static ConversationBehaviorListener mConversationBehaviorListener;
    private static ConversationListBehaviorListener mConversationListBehaviorListener;
    private Stack<Map<String, Activity>> mActivityStack;

    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public static final String UPDATEFRIEND = "updatefriend";
    public static final String UPDATEREDDOT = "updatereddot";
    private final BroadcastManager broadcastManager;

    private Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
            Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE};

    public SealAppContext(Context mContext) {
        this.mContext = mContext;
        initListener();
        mActivityStack = new Stack<Map<String, Activity>>();
        broadcastManager = BroadcastManager.obtain(mContext);
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public static void init(Context context) {
        if (null == mRongCloudInstance) {
            synchronized (SealAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    /**
     * 初始化监听融云消息事件类。
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);// 设置会话界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);// 设置会话列表界面操作的监听器。
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this, conversationTypes);//设置未读消息数的监听
        setInputProvider();
        setUserInfoEngineListener();
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener mConversationBehaviorListener) {
        SealAppContext.mConversationBehaviorListener = mConversationBehaviorListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener mConversationListBehaviorListener) {
        SealAppContext.mConversationListBehaviorListener = mConversationListBehaviorListener;
    }

    /**
     * 设置消息和连接状态监听器，并重置各会话类型的输入扩展。
     */
    private void setInputProvider() {
        RongIM.setOnReceiveMessageListener(this);// 设置接收消息的监听器。
        RongIM.setConnectionStatusListener(this);// 设置连接状态变化的监听器.
        InputProvider.ExtendProvider[] singleIn = new InputProvider.ExtendProvider[1];
        singleIn[0] = new AlterImageInputProvider(RongContext.getInstance());
        InputProvider.ExtendProvider[] mulitIn = new InputProvider.ExtendProvider[1];
        mulitIn[0] = new AlterImageInputProvider(RongContext.getInstance());
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, singleIn);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, mulitIn);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, mulitIn);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, mulitIn);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CHATROOM,mulitIn);
    }
    /**
     * 设置接收消息的监听器。
     *
     * @param onReceiveMessageListener 接收消息的监听器。
     */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener onReceiveMessageListener) {
        SealAppContext.mOnReceiveMessageListener = onReceiveMessageListener;
    }


    /**
     * 融云会话列表界面的点击事件
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {

        MessageContent messageContent = conversation.getMessageContent();
        if (messageContent instanceof ContactNotificationMessage) {// 好友添加的通知
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            Logger.d(contactNotificationMessage.getOperation());
            if (contactNotificationMessage.getOperation().equals("AcceptResponse")) {
                if (contactNotificationMessage.getExtra() != null) {
                    ContactNotificationMessageData bean = null;
                    try {
                        bean = JsonMananger.jsonToBean(contactNotificationMessage.getExtra(), ContactNotificationMessageData.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().startPrivateChat(context, conversation.getConversationSenderId(), bean.getSourceUserNickname());
                }
            } else {
                context.startActivity(new Intent(context, NewFriendListActivity.class));
            }
            return true;
        } else if (messageContent instanceof ImgTextMsg) {
            ImRouterTool.showMessageList(context, conversation.getConversationSenderId(), conversation.getUIConversationTitle());
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String userId) {
        // userId为空时提示并拦截点击
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(context, "用户ID为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String userId) {
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(context, "用户ID为空", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (mConversationBehaviorListener != null) {
            return mConversationBehaviorListener.onMessageClick(context, view, message);
        } else {
            return false;
        }
    }

    /**
     * 连接状态变更
     *
     * @param connectionStatus
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {

        }
    }

    /**
     * 消息到达时回调
     *
     * @param message
     * @param left
     * @return
     */
    @Override
    public boolean onReceived(Message message, int left) {
        if (mOnReceiveMessageListener != null) {
            boolean result = mOnReceiveMessageListener.onReceived(mContext, message, left);
            if (result) {
                return true;
            }
        }
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof ContactNotificationMessage) {// 好友添加的通知
            Logger.d("ContactNotificationMessage");
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            Logger.d("getOperation:" + contactNotificationMessage.getOperation() + "\ngetMessage:" + contactNotificationMessage.getMessage());
            if (!contactNotificationMessage.getOperation().equals("Delete")) {
                UnreadCountPreference.addNewFriendUnreadCount(mContext, contactNotificationMessage.getSourceUserId());
                ImTool.sendUnreadCountBroadcast(mContext);
            }
            if (contactNotificationMessage.getOperation().equals("Request")) {
                broadcastManager.sendBroadcast(UPDATEREDDOT);
            } else if (contactNotificationMessage.getOperation().equals("AcceptResponse")) {
                ContactNotificationMessageData bean = null;
                try {
                    bean = JsonMananger.jsonToBean(contactNotificationMessage.getExtra(), ContactNotificationMessageData.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    DBManager.getInstance(mContext).getDaoSession().getFriendDao().insertOrReplace(new Friend(contactNotificationMessage.getSourceUserId(),
                            bean.getSourceUserNickname(), null, null, null, null));
                }

                broadcastManager.sendBroadcast(UPDATEFRIEND);
                broadcastManager.sendBroadcast(UPDATEREDDOT);
            } else if (contactNotificationMessage.getOperation().equals("Delete")) {//接收到删除好友后的处理
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                mContext.startService(new Intent(mContext, HandleDeleteFriendService.class).putExtra("FRIEND_ID", contactNotificationMessage.getSourceUserId()));
                return true;
            }
            return false;
        } else if (messageContent instanceof GroupNotificationMessage) {//群组通知
            Logger.d("GroupNotificationMessage");
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageContent;
            Logger.d(groupNotificationMessage.getMessage() + "");
            if (groupNotificationMessage.getOperation().equals("Kicked")) {//该用户被移出群聊
            } else if (groupNotificationMessage.getOperation().equals("Add")) {//群聊中添加了用户
            } else if (groupNotificationMessage.getOperation().equals("Quit")) {//群聊中退出了用户
            } else if (groupNotificationMessage.getOperation().equals("Rename")) {//群聊更改了群名
            }
        } else if (messageContent instanceof ImgTextMsg) {//图文消息
            Logger.d("ImgTextMsg");
        } else {
            if (messageContent instanceof ImageMessage) {//图片消息
                Logger.d("ImageMessage");
            } else if (messageContent instanceof TextMessage) {//文字消息
                Logger.d("TextMessage");
            } else {
                Logger.d("unknown message type");
            }
        }
        return false;
    }

    /**
     * 未读消息数变化时保存并广播。
     */
    @Override
    public void onMessageIncreased(int count) {
        UnreadCountPreference.saveOthderMessageCount(mContext, count);
        ImTool.sendUnreadCountBroadcast(mContext);
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        if (userInfo != null && conversationType != Conversation.ConversationType.PUBLIC_SERVICE && !(userInfo.getName() != null && userInfo.getName().startsWith("企业通知"))) {
            ImRouterTool.showFriendDetail(context, userInfo.getUserId());
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        Logger.d("userid:" + s);
        return UserInfoEngine.getInstance(mContext).startEngine(s);
    }

    @Override
    public Group getGroupInfo(String s) {
        Logger.d("");
        return GroupInfoEngine.getInstance(mContext).startEngine(s);
    }

    /**
     * 保存最近一次的定位回调.
     *
     * @param locationCallback
     */
    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        mLastLocationCallback = locationCallback;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    /**
     * 将会话对应的Activity压入栈顶
     *
     * @param conversationType
     * @param targetId
     * @param activity
     * @return
     */

    public boolean pushActivity(Conversation.ConversationType conversationType, String targetId, Activity activity) {
        if (conversationType == null || targetId == null || activity == null) {
            return false;
        }
        String key = conversationType.getName() + targetId;
        Map<String, Activity> map = new HashMap<String, Activity>();
        map.put(key, activity);
        mActivityStack.push(map);
        return true;
    }

    /**
     * 栈顶是指定会话时将其弹出
     *
     * @param conversationType
     * @param targetId
     * @return
     */
    public boolean popActivity(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null || targetId == null) {
            return false;
        }
        String key = conversationType.getName() + targetId;
        if (mActivityStack.size() == 0) {
            return false;
        } else if (mActivityStack.peek().containsKey(key)) {
            mActivityStack.pop();
            return true;
        }
        return false;
    }

    /**
     * 判断栈顶是否是指定会话的Activity
     *
     * @param conversationType
     * @param targetId
     * @return
     */
    public boolean containsInQue(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null || targetId == null) {
            return false;
        }
        String key = conversationType.getName() + targetId;
        if (mActivityStack.size() == 0) {
            return false;
        } else {
            return mActivityStack.peek().containsKey(key);
        }
    }

    public void setUserInfoEngineListener() {
        UserInfoEngine.getInstance(mContext).setListener(new UserInfoEngine.UserInfoListener() {
            @Override
            public void onResult(UserInfo result) {
                if (result != null && RongIM.getInstance() != null) {
                    if(TextUtils.isEmpty(String.valueOf(result.getPortraitUri()))){
                        result.setPortraitUri(Uri.parse(RongGenerate.generateDefaultAvatar(result.getName(), result.getUserId())));
                    }
                    Logger.d(result.getName()+result.getPortraitUri());
                    RongIM.getInstance().refreshUserInfoCache(result);
                }
            }
        });

        GroupInfoEngine.getInstance(mContext).setmListener(new GroupInfoEngine.GroupInfoListeners() {
            @Override
            public void onResult(Group result) {
                if (result != null && RongIM.getInstance() != null) {
                    Logger.d("GroupInfoEngine:id" + result.getId() + "----name:" + result.getName() + "----" + result.getPortraitUri());
                    if(TextUtils.isEmpty(String.valueOf(result.getPortraitUri()))){
                        result.setPortraitUri(Uri.parse(RongGenerate.generateDefaultAvatar(result.getName(), result.getId())));
                    }
                    RongIM.getInstance().refreshGroupInfoCache(result);
                }
            }
        });

    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }
}
