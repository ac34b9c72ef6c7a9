// Stand-in for the RongCloud IMKit (4.x API): the message list's adapter; each row shows the sender and a summary of the body.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        items.add(message);
    }

    public void addCollection(Collection<UIMessage> messages) {
        items.addAll(messages);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    private int id(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }

    /** A row: a FrameLayout holding the bubble (rc_layout, a LinearLayout) with its text (rc_content). */
    protected View newView(Context context, int position, ViewGroup group) {
        FrameLayout root = new FrameLayout(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(id(context, "rc_layout"));
        TextView title = new TextView(context);
        title.setId(id(context, "rc_title"));
        TextView content = new TextView(context);
        content.setId(id(context, "rc_content"));
        layout.addView(title);
        layout.addView(content);
        root.addView(layout);
        root.setTag(new TextView[]{title, content});
        return root;
    }

    /**
     * Rows show the sender's name, or the sender id when there is no user info, and then a
     * TextMessage's text or the body's class name. The kit instead draws each body through the
     * provider registered for its type, which this stub never consults.
     */
    protected void bindView(View v, int position, UIMessage data) {
        Object tag = v.getTag();
        if (!(tag instanceof TextView[]) || data == null) {
            return;
        }
        TextView[] views = (TextView[]) tag;
        views[0].setText(data.getUserInfo() != null ? data.getUserInfo().getName() : data.getSenderUserId());
        MessageContent content = data.getContent();
        views[1].setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                : content == null ? "" : content.getClass().getSimpleName());
    }
}
