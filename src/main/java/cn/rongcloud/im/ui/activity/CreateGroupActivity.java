/*
 * Creates a group from the friend ids the caller passed in "id_list". The user types a name, the
 * group service creates the group, and on a usable answer the group's chat opens and this screen
 * closes.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.GroupInfo;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import io.rong.imkit.RongIM;

/**
 * 创建群组: names the new group of the friends in "id_list", creates it on the IM server and
 * opens its chat.
 */
public class CreateGroupActivity extends ImListActivity {
    private ArrayList<String> memberIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("创建群组");
        memberIds = getIntent().getStringArrayListExtra("id_list");
        // A missing extra becomes an empty list, so the row reads "已选择0位好友" and the create request
        // sends no members.
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
        showInput("请输入群名称", "创建");
        setRows(Collections.singletonList("已选择" + memberIds.size() + "位好友"));
    }

    @Override
    protected void onInputSubmit(final String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "群名称不能为空");
            return;
        }
        // Disabled until the answer arrives so a second tap can't create the same group twice.
        // Both callbacks enable it again.
        inputButton.setEnabled(false);
        groupService().createGroup(name, memberIds).enqueue(new CallBackWrapper<>(new ResultCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo result) {
                inputButton.setEnabled(true);
                // A success without a group id can't open a chat, so it is shown as
                // API_COMMON_ERROR (-5).
                if (result == null || TextUtils.isEmpty(result.getId())) {
                    showError(cn.rongcloud.im.common.ErrorCode.API_COMMON_ERROR.getCode());
                    return;
                }
                // The chat title is the name the user typed, not a name taken from the server's
                // answer.
                RongIM.getInstance().startGroupChat(CreateGroupActivity.this, result.getId(), name);
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                inputButton.setEnabled(true);
                showError(errorCode);
            }
        }));
    }
}
