/*
 * Callback contract for taps and long presses in a conversation list. A tap hits either a whole
 * row, given as a UIConversation, or its portrait, given by conversation type and target id.
 */
package com.tormevik.android.im.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public interface ConversationListBehaviorListener {

    public boolean onConversationClick(Context context, View view, UIConversation uiConversation);

    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);
}
