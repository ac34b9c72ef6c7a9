package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.net.CallBackWrapper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 我的群组: the groups the user is in; a tap opens the group chat.
 */
public class GroupListActivity extends ImListActivity {
    private final List<GroupEntity> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的群组");
        groupService().getGroups().enqueue(new CallBackWrapper<>(new ResultCallback<List<GroupEntity>>() {
            @Override
            public void onSuccess(List<GroupEntity> result) {
                groups.clear();
                List<String> rows = new ArrayList<>();
                if (result != null) {
                    for (GroupEntity entity : result) {
                        if (entity.getGroup() != null) {
                            groups.add(entity);
                            rows.add(entity.getGroup().getName());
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
        GroupEntity entity = groups.get(position);
        RongIM.getInstance().startGroupChat(this, entity.getGroup().getId(), entity.getGroup().getName());
    }
}
