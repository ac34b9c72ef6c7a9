// Stand-in for the RongCloud IMKit (4.x API): a message as the message list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {

    private final Message message;
    private UserInfo userInfo;

    public UIMessage(Message message) {
        this.message = message;
        if (message.getContent() != null) {
            userInfo = message.getContent().getUserInfo();
        }
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public void setConversationType(Conversation.ConversationType type) {
        message.setConversationType(type);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
