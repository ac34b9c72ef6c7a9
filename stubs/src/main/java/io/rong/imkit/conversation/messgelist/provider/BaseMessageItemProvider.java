// Stand-in for the RongCloud IMKit (5.x API): draws one message body type in the message list.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {

    /** How the kit frames the item. */
    public static class MessageItemProviderConfig {
        public boolean showPortrait = true;
        public boolean centerInHorizontal = false;
        public boolean showContentBubble = true;
        public boolean showReadState = false;
        public boolean showSummaryWithName = true;
    }

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    public MessageItemProviderConfig getConfig() {
        return mConfig;
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    public abstract Spannable getSummarySpannable(Context context, T t);

    public boolean isItemViewType(UiMessage item) {
        return item != null && isMessageViewType(item.getContent());
    }

    /** Binds the item's body (its content is of this provider's type). */
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        // Passes the same holder as both content and parent holder and draws no portrait, name,
        // bubble or read state; IMKit's bindViewHolder lays out that frame around the body from
        // the provider's config before binding it.
        bindMessageContentViewHolder(holder, holder, (T) uiMessage.getContent(), uiMessage, position, list, listener);
    }

    @SuppressWarnings("unchecked")
    public boolean clickItem(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                             IViewProviderListener<UiMessage> listener) {
        return onItemClick(holder, (T) uiMessage.getContent(), uiMessage, position, list, listener);
    }

    /** The conversation list's summary: this provider's summary of the latest body when it is of its type. */
    @SuppressWarnings("unchecked")
    public Spannable getSummarySpannable(Context context, Conversation conversation) {
        MessageContent latest = conversation == null ? null : conversation.getLatestMessage();
        if (latest != null && isMessageViewType(latest)) {
            return getSummarySpannable(context, (T) latest);
        }
        return new SpannableString("");
    }
}
