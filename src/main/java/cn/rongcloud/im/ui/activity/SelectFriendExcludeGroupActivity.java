/*
 * Shows a checkable friend list for adding people to an existing group. It first fetches the
 * group's members and puts their ids into excludedIds, and only then loads friends, so current
 * members are left out of the list. The confirm action returns the checked ids.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.GroupMemberInfo;
import cn.rongcloud.im.net.CallBackWrapper;

import java.util.List;

/**
 * 添加群成员: picks friends who are not yet in the group "target_id"; the result carries their ids
 * as "id_list".
 */
public class SelectFriendExcludeGroupActivity extends BaseFriendListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("添加群成员");
        showAction("确定");
        String groupId = getIntent().getStringExtra("target_id");
        groupService().getGroupMembers(groupId).enqueue(new CallBackWrapper<>(new ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccess(List<GroupMemberInfo> result) {
                // A null member list excludes nobody, and members without a user are skipped.
                if (result != null) {
                    for (GroupMemberInfo member : result) {
                        if (member.getUser() != null) {
                            excludedIds.add(member.getUser().getId());
                        }
                    }
                }
                // Loading waits for the member fetch so the exclusions are in place first; if the
                // fetch fails, the friend list is never loaded.
                loadFriends();
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }

    @Override
    protected void showFriends(List<String> rows) {
        setCheckableRows(rows);
    }

    @Override
    protected void onActionClick() {
        finishWithCheckedIds();
    }
}
