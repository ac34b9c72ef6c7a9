/*
 * Shows the group named by "target_id". The first two rows are fixed actions and the group's
 * members follow. Adding members is a round trip: a friend picker is opened with the group id, its
 * "id_list" result is sent to the group service, and on success the member list is loaded again.
 * Leaving asks the server first, and only after it agrees removes the local group conversation and
 * closes.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.GroupMemberInfo;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 群组详情 of the group "target_id": its members (a tap shows the member), adding members, and
 * leaving the group.
 */
public class GroupDetailActivity extends ImListActivity {
    private static final int REQUEST_ADD_MEMBER = 1;
    /**
     * The number of action rows before the first member. onRowClick subtracts it to find a
     * member's index.
     */
    private static final int FIXED_ROWS = 2;

    private String groupId;
    private final List<GroupMemberInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("群组详情");
        groupId = getIntent().getStringExtra("target_id");
        loadMembers();
    }

    private void loadMembers() {
        groupService().getGroupMembers(groupId).enqueue(new CallBackWrapper<>(new ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccess(List<GroupMemberInfo> result) {
                members.clear();
                List<String> rows = new ArrayList<>();
                // These two adds must stay first and in this order, because onRowClick treats
                // position 0 as adding members and position 1 as leaving.
                rows.add("添加群成员");
                rows.add("删除并退出");
                if (result != null) {
                    for (GroupMemberInfo member : result) {
                        // A member without a user gets no row and no entry, so that members stays
                        // aligned with rows from FIXED_ROWS onward.
                        if (member.getUser() != null) {
                            members.add(member);
                            rows.add(member.getUser().getNickname());
                        }
                    }
                }
                setRows(rows);
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }

    @Override
    protected void onRowClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(this, SelectFriendExcludeGroupActivity.class);
            intent.putExtra("target_id", groupId);
            startActivityForResult(intent, REQUEST_ADD_MEMBER);
        } else if (position == 1) {
            quitGroup();
        } else {
            // Row positions are offset by the fixed rows: position 3 maps to members.get(1).
            GroupMemberInfo member = members.get(position - FIXED_ROWS);
            ImRouterTool.goToUserDetailActivity(this, member.getUser().getId(), "");
        }
    }

    private void quitGroup() {
        groupService().quitGroup(groupId).enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The local conversation is removed only after the server has confirmed the quit.
                // A failed quit leaves the chat in place and the screen open.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the add-member picker goes on. A cancel or another request
        // code does nothing.
        if (requestCode != REQUEST_ADD_MEMBER || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> ids = data.getStringArrayListExtra("id_list");
        groupService().addMembers(groupId, ids).enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(GroupDetailActivity.this, "添加成功");
                // Reloads the members so the new ones appear. loadMembers rebuilds both lists from
                // scratch.
                loadMembers();
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }
}
