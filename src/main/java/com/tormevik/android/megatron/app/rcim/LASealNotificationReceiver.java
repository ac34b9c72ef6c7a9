/*
 * Handles push notifications from the IM push SDK. Arrival only logs the message and returns
 * false. A click logs the message and then routes it: system conversations open the new-friend
 * list, and pushes whose object name equals ImgTextMsg's MessageTag value open a private custom
 * conversation. Everything else opens a normal conversation whose type is mapped from the push
 * enum by its integer value. Each click is reported as handled.
 */
package com.tormevik.android.megatron.app.rcim;

import android.content.Context;
import android.util.Log;

import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.im.message.ImgTextMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 用于接收推送的消息
 */
public class LASealNotificationReceiver extends PushMessageReceiver {

    public static final String TAG = "LASealNotificationReceiver";

    /**
     * Writes every field of the push message at debug level; both arrival and click call this.
     */
    private void logPushMessage(PushNotificationMessage message) {
        Log.d(TAG, "message.getPushId()-->" + message.getPushId());//唯一ID
        Log.d(TAG, "message.conversationType()-->" + message.getConversationType());//会话类型
        Log.d(TAG, "message.objectName()-->" + message.getObjectName());//消息类型
        Log.d(TAG, "message.senderName()-->" + message.getSenderName());//发送者名称
        Log.d(TAG, "message.senderPortrait()-->" + message.getSenderPortrait());
        Log.d(TAG, "message.targetId()-->" + message.getTargetId());//目标id
        Log.d(TAG, "message.targetUserName()-->" + message.getTargetUserName());//目标用户名称
        Log.d(TAG, "message.getPushTitle()-->" + message.getPushTitle());
        Log.d(TAG, "message.getPushContent()-->" + message.getPushContent());
        Log.d(TAG, "message.getPushData()-->" + message.getPushData());
        Log.d(TAG, "message.extra()-->" + message.getExtra());
        Log.d(TAG, "message.isFromPush()-->" + message.getPushFlag());
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        logPushMessage(pushNotificationMessage);
        // Returning false does not claim the arrival.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        logPushMessage(pushNotificationMessage);
        // The system check runs first, so a system push never reaches the object-name match.
        if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.SYSTEM) {
            //好友请求
            ImRouterTool.goToNewFriendListActivity(context);
            return true;
        } else if (ImgTextMsg.class.getAnnotation(MessageTag.class).value().equals(pushNotificationMessage.getObjectName())) {
            //图文消息
            ImRouterTool.goToCustomConversation(context, Conversation.ConversationType.PRIVATE,
                    pushNotificationMessage.getTargetId(), pushNotificationMessage.getTargetUserName());
            return true;
        }

        // The push conversation type is converted to the IM conversation type through its integer
        // value.
        ImRouterTool.goToNormalCustomConversation(context,
                Conversation.ConversationType.setValue(pushNotificationMessage.getConversationType().getValue()),
                pushNotificationMessage.getTargetId(), pushNotificationMessage.getTargetUserName());
        // All click paths return true.
        return true;
    }
}
