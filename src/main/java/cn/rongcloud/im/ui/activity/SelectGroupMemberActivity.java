/*
 * Lists the members of one group as checkable rows and returns the ids of the checked ones. The
 * member fetch fills members and the row texts in the same order, so a list position indexes both.
 * The confirm action turns checked positions back into user ids.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.GroupMemberInfo;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员: picks members of the group "target_id", leaving out "exculde_id_list"; the result
 * carries their ids as "id_list".
 */
public class SelectGroupMemberActivity extends ImListActivity {
    /**
     * Members shown, in row order; a row position is an index into this list.
     */
    private final List<GroupMemberInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("选择群成员");
        showAction("确定");
        final ArrayList<String> excluded = getIntent().getStringArrayListExtra("exculde_id_list");
        String groupId = getIntent().getStringExtra("target_id");
        groupService().getGroupMembers(groupId).enqueue(new CallBackWrapper<>(new ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccess(List<GroupMemberInfo> result) {
                // Cleared first so a repeated success doesn't append to the old rows.
                members.clear();
                List<String> rows = new ArrayList<>();
                if (result != null) {
                    for (GroupMemberInfo member : result) {
                        // Skips members without a user and those whose id is in the exclude list;
                        // a missing list excludes nobody.
                        if (member.getUser() != null && (excluded == null || !excluded.contains(member.getUser().getId()))) {
                            members.add(member);
                            // The group display name is used when set, else the user's nickname;
                            // an empty display name counts as unset.
                            rows.add(member.getDisplayName() != null && member.getDisplayName().length() > 0
                                    ? member.getDisplayName() : member.getUser().getNickname());
                        }
                    }
                }
                setCheckableRows(rows);
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }

    @Override
    protected void onActionClick() {
        ArrayList<String> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Only positions whose checked entry is true count, and only those within members.
        // Example: with members A, B, C and checked entries {0: true, 1: false, 2: true}, ids
        // becomes [A, C].
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i) && checked.keyAt(i) < members.size()) {
                ids.add(members.get(checked.keyAt(i)).getUser().getId());
            }
        }
        // With nothing checked, the screen stays open after the toast.
        if (ids.isEmpty()) {
            ToastUtils.showToast(this, "请选择群成员");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("id_list", ids);
        setResult(RESULT_OK, data);
        finish();
    }
}
