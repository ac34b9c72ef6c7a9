// Stand-in for the RongCloud IMKit (4.x API): an androidx Fragment listing one conversation's kept messages (the conversation comes from the activity's rong:// uri or setConversation).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;

public class MessageListFragment extends Fragment {

    private MessageListAdapter adapter;
    private ListView listView;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (targetId == null && getActivity() != null && getActivity().getIntent() != null) {
            Uri data = getActivity().getIntent().getData();
            if (data != null && data.getLastPathSegment() != null) {
                for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                    if (type.getName().equalsIgnoreCase(data.getLastPathSegment())) {
                        conversationType = type;
                    }
                }
                targetId = data.getQueryParameter("targetId");
            }
        }
        if (adapter == null) {
            adapter = new MessageListAdapter(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    /** Reloads the conversation's messages, oldest first. */
    public void refresh() {
        if (adapter == null || targetId == null) {
            return;
        }
        // Loads every kept message of the conversation at once on each resume or refresh, where
        // IMKit's list loads history in pages and adds new messages as they arrive.
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE);
        Collections.reverse(messages);
        adapter.clear();
        for (Message m : messages) {
            adapter.add(new UIMessage(m));
        }
        adapter.notifyDataSetChanged();
    }
}
