// Stand-in for the RongCloud IMKit (5.x API): one row of the conversation list.
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {

    public Conversation mCore;
    protected Context mContext;

    public BaseUiConversation(Context context, Conversation conversation) {
        mContext = context;
        mCore = conversation;
    }

    public Conversation getConversation() {
        return mCore;
    }
}
