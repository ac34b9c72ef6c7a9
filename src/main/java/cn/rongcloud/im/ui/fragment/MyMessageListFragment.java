/*
 * Draws every message in the list as a system message. The fragment installs its own adapter when
 * it is created, and that adapter rewrites each UIMessage just before the library's bindView
 * renders it. Each message's conversation type is forced to PUBLIC_SERVICE, and its sender
 * portrait is pointed at the bundled system-message icon. A UserInfo is created for messages that
 * have none. newView then resizes the rc_content and rc_layout containers of each freshly built
 * row to full width with wrapped height.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * @Description: 系统消息列表
 */
public class MyMessageListFragment extends MessageListFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is installed in onCreate, before any rows are bound, so every row goes
        // through the overrides below.
        setAdapter(new MyMessageListAdapter(getActivity()));
    }

    private class MyMessageListAdapter extends MessageListAdapter {

        public MyMessageListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View v, int position, UIMessage data) {

            // Null data skips the rewrite and is handed to the superclass unchanged.
            if (data != null) {
                //会话类型都设置成PUBLIC_SERVICE
                data.setConversationType(Conversation.ConversationType.PUBLIC_SERVICE);
                //设置成系统消息的头像
                if (data.getUserInfo() != null) {
                    data.getUserInfo().setPortraitUri(Uri.parse("drawable://" + R.drawable.icon_system_message));
                } else {
                    // When the message carries no sender, a new UserInfo with an empty name
                    // supplies the system icon.
                    data.setUserInfo(new UserInfo("1111", "", Uri.parse("drawable://" + R.drawable.icon_system_message)));
                }

            }

            // The superclass is called only after the rewrite, so it renders the altered type and
            // portrait.
            super.bindView(v, position, data);

        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            View result = super.newView(context, position, group);
            //这个是为了保存p2p的样式
            View textContentLayout = result.findViewById(R.id.rc_content);
            // The params class has to match the container rc_content sits in; params of the wrong
            // type would fail when the parent lays it out.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The null checks let rows whose layout lacks these ids pass through with the
            // library's sizing.
            if (textContentLayout != null) {
                textContentLayout.setLayoutParams(layoutParams);
            }

            //这个是为了保存p2p的样式
            View textLayout = result.findViewById(R.id.rc_layout);
            // FrameLayout params are used here for the same reason, matching rc_layout's
            // container.
            FrameLayout.LayoutParams textlayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (textLayout != null) {
                textLayout.setLayoutParams(textlayoutParams);
            }
            return result;
        }
    }

}
