// Stand-in for the RongCloud IMKit (4.x API): one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private final Conversation conversation;
    private String title;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        // Lacks the kit's portrait and draft fields; only the title is copied, other getters read
        // the wrapped conversation.
        this.title = conversation.getConversationTitle();
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
