// Stand-in for the RongCloud IMKit (5.x API): an androidx Fragment listing the conversations built from the in-memory messages; a tap goes to the app's list listeners, else opens the conversation.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ConversationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows are plain text lines in a ListView, the title or else the target id with the unread
        // count in brackets, where IMKit's fragment uses its own item layouts and portraits.
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onConversationClick(view, position);
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only on resume or an explicit refresh; IMKit's fragment also updates
        // it as messages arrive.
        refresh();
    }

    /** Rebuilds the list from the kept messages. */
    public void refresh() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        if (adapter != null) {
            adapter.clear();
            for (Conversation c : conversations) {
                String title = c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
                adapter.add(c.getUnreadMessageCount() > 0 ? title + " (" + c.getUnreadMessageCount() + ")" : title);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public List<Conversation> getConversations() {
        return new ArrayList<>(conversations);
    }

    /** A tap on the row at position: the 5.x listener, then the 4.x one, may take it; else the conversation opens. */
    public void onConversationClick(View view, int position) {
        Context context = getContext();
        Conversation c = conversations.get(position);
        io.rong.imkit.config.ConversationListBehaviorListener l5 = RongIM.getConversationListBehaviorListener5();
        if (l5 != null && l5.onConversationClick(context, view, new BaseUiConversation(context, c))) {
            return;
        }
        RongIM.ConversationListBehaviorListener l4 = RongIM.getConversationListBehaviorListener();
        if (l4 != null && l4.onConversationClick(context, view, new UIConversation(c))) {
            return;
        }
        RouteUtils.routeToConversationActivity(context, c.getConversationType(), c.getTargetId(), null);
    }
}
