// Stand-in for the RongCloud push SDK: a push notification as handed to the app's receiver.
package io.rong.push.notification;

import android.net.Uri;
import android.os.Bundle;

import io.rong.push.RongPushClient;

/**
 * A plain class here, while the SDK's class is Parcelable. In this stub, a notification reaches
 * the receiver only as separate intent extras read by fromBundle.
 */
public class PushNotificationMessage {

    private String pushId;
    private RongPushClient.ConversationType conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private Uri senderPortrait;
    private String targetId;
    private String targetUserName;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;
    private String pushFlag;

    public PushNotificationMessage() {
    }

    /** Reads a notification from the extras of the intent that delivers it (keys as the getters' names). */
    public static PushNotificationMessage fromBundle(Bundle extras) {
        PushNotificationMessage m = new PushNotificationMessage();
        if (extras == null) {
            return m;
        }
        m.pushId = extras.getString("pushId");
        m.conversationType = RongPushClient.ConversationType.setValue(extras.getInt("conversationType", 1));
        m.objectName = extras.getString("objectName");
        m.senderId = extras.getString("senderId");
        m.senderName = extras.getString("senderName");
        String portrait = extras.getString("senderPortrait");
        m.senderPortrait = portrait == null ? null : Uri.parse(portrait);
        m.targetId = extras.getString("targetId");
        m.targetUserName = extras.getString("targetUserName");
        m.pushTitle = extras.getString("pushTitle");
        m.pushContent = extras.getString("pushContent");
        m.pushData = extras.getString("pushData");
        m.extra = extras.getString("extra");
        m.pushFlag = extras.getString("pushFlag");
        return m;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Uri getSenderPortrait() {
        return senderPortrait;
    }

    public void setSenderPortrait(Uri senderPortrait) {
        this.senderPortrait = senderPortrait;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }
}
