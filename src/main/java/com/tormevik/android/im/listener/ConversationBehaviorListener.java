/*
 * Callback contract for taps and long presses inside a conversation, covering a message, a
 * sender's portrait or a link in a message. Each method returns a boolean.
 */
package com.tormevik.android.im.listener;

import android.content.Context;
import android.view.View;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public interface ConversationBehaviorListener {

    public boolean onMessageClick(Context context, View view, Message message);

    public boolean onMessageLongClick(Context context, View view, Message message);

    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

    public boolean onMessageLinkClick(Context context, String link);
}
