/*
 * Shows one user's nickname and phone, plus an action row unless the user is the current account.
 * Loading runs in sequence: the user info request, then the friendship request, then the rows are
 * built. This way the action row reads 发送消息 for a friend and 加为好友 otherwise. Tapping that row
 * opens a private chat or sends a friend request.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendDetailInfo;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 用户详情 of "target_id": name and phone; a friend can be messaged, anyone else can be sent a
 * friend request. "group_name" is the title of the chat the screen was opened from.
 */
public class UserDetailActivity extends ImListActivity {
    /**
     * The friendship status that counts as being friends; any other status, or none, means not a
     * friend.
     */
    private static final int STATUS_FRIEND = 20;

    private String targetId;
    private FriendDetailInfo user;
    private boolean isFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("用户详情");
        targetId = getIntent().getStringExtra("target_id");
        loadUser();
    }

    private void loadUser() {
        friendService().getUserInfo(targetId).enqueue(new CallBackWrapper<>(new ResultCallback<FriendDetailInfo>() {
            @Override
            public void onSuccess(FriendDetailInfo result) {
                // A null result is kept as it is, and showUser then shows empty fields.
                user = result;
                loadFriendship();
            }

            @Override
            public void onFail(int errorCode) {
                // If the user info fails, the friendship is not asked for and no rows are shown.
                showError(errorCode);
            }
        }));
    }

    private void loadFriendship() {
        friendService().getFriendInfo(targetId).enqueue(new CallBackWrapper<>(new ResultCallback<FriendShipInfo>() {
            @Override
            public void onSuccess(FriendShipInfo result) {
                isFriend = result != null && result.getStatus() == STATUS_FRIEND;
                showUser();
            }

            @Override
            public void onFail(int errorCode) {
                // A failed friendship lookup still shows the user, treated as not a friend.
                isFriend = false;
                showUser();
            }
        }));
    }

    private void showUser() {
        List<String> rows = new ArrayList<>();
        rows.add("昵称：" + (user == null ? "" : user.getNickname()));
        rows.add("手机号：" + (user == null || user.getPhone() == null ? "" : user.getPhone()));
        // Your own profile gets no action row, so only rows 0 and 1 exist.
        boolean isSelf = targetId != null && targetId.equals(IMManager.getInstance().getCurrentId());
        if (!isSelf) {
            rows.add(isFriend ? "发送消息" : "加为好友");
        }
        setRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // Row 2 is the action row and exists only for another user, so taps on the name or phone
        // rows do nothing.
        if (position != 2) {
            return;
        }
        if (isFriend) {
            RongIM.getInstance().startPrivateChat(this, targetId, user == null ? "" : user.getNickname());
            return;
        }
        // The request goes with an empty message.
        friendService().inviteFriend(targetId, "").enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(UserDetailActivity.this, "好友请求已发送");
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }
}
