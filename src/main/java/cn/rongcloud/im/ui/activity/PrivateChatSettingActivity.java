package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.Arrays;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 聊天设置 of the private chat with "target_id": see the user, or clear the chat history.
 */
public class PrivateChatSettingActivity extends ImListActivity {
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("聊天设置");
        targetId = getIntent().getStringExtra("target_id");
        setRows(Arrays.asList("查看资料", "清空聊天记录"));
    }

    @Override
    protected void onRowClick(int position) {
        if (position == 0) {
            ImRouterTool.goToUserDetailActivity(this, targetId, "");
            return;
        }
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean cleared) {
                ToastUtils.showToast(PrivateChatSettingActivity.this, "已清空");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast(PrivateChatSettingActivity.this, "清空失败");
            }
        });
    }
}
