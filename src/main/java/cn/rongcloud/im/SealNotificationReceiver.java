/*
 * Handles push notification callbacks for the app: both arrival and click log every field of the
 * message, and a click is routed by its content. Clicks on system-conversation messages open the
 * new-friend list. Clicks on messages whose object name matches the message tag of ImgTextMsg open
 * that conversation's message list. Any other click is reported back as not handled.
 */
package cn.rongcloud.im;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.rongcloud.im.im.message.ImgTextMsg;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;

import io.rong.imlib.MessageTag;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    public static final String TAG = SealNotificationReceiver.class.getSimpleName();

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // Arrival only logs. The return value is always false, so an arrival is never claimed as
        // handled here.
        logPushMessage(message);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        logPushMessage(message);
        // The system-type check runs first, so a system message opens the friend list even if its
        // object name would also match the image-text tag.
        if (message.getConversationType() == RongPushClient.ConversationType.SYSTEM) {
            //消息类型为系统消息时：跳转
            context.startActivity(new Intent(context, NewFriendListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The new-task flag is needed because the receiver's context is not guaranteed to be
            // an Activity, and Android requires it when starting an activity from another kind of
            // context.
            return true;
        } else if (ImgTextMsg.class.getAnnotation(MessageTag.class).value().equals(message.getObjectName())) {
            //消息类型为图文消息时处理
            ImRouterTool.showMessageList(context, message.getTargetId(), message.getTargetUserName());
            // The target id and target user name carried by the push choose which conversation the
            // router opens.
            return true;
        }
        return false;
    }

    /**
     * Debug dump of every field of the push message under TAG; it has no effect on how a click is
     * routed.
     */
    private void logPushMessage(PushNotificationMessage pushNotificationMessage) {
        Log.d(TAG, "message.getPushId()-->" + pushNotificationMessage.getPushId());
        Log.d(TAG, "message.conversationType()-->" + pushNotificationMessage.getConversationType());
        Log.d(TAG, "message.objectName()-->" + pushNotificationMessage.getObjectName());
        Log.d(TAG, "message.senderName()-->" + pushNotificationMessage.getSenderName());
        Log.d(TAG, "message.senderPortrait()-->" + pushNotificationMessage.getSenderPortrait());
        Log.d(TAG, "message.targetId()-->" + pushNotificationMessage.getTargetId());
        Log.d(TAG, "message.targetUserName()-->" + pushNotificationMessage.getTargetUserName());
        Log.d(TAG, "message.getPushTitle()-->" + pushNotificationMessage.getPushTitle());
        Log.d(TAG, "message.getPushContent()-->" + pushNotificationMessage.getPushContent());
        Log.d(TAG, "message.getPushData()-->" + pushNotificationMessage.getPushData());
        Log.d(TAG, "message.extra()-->" + pushNotificationMessage.getExtra());
        Log.d(TAG, "message.isFromPush()-->" + pushNotificationMessage.getPushFlag());
    }
}
