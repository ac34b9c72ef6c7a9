package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import cn.rongcloud.im.db.model.FriendShipInfo;

import io.rong.imkit.RongIM;

/**
 * 我的好友: the user's friends; a tap opens the private chat.
 */
public class MyFriendListActivity extends BaseFriendListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的好友");
        loadFriends();
    }

    @Override
    protected void onRowClick(int position) {
        FriendShipInfo info = friends.get(position);
        RongIM.getInstance().startPrivateChat(this, info.getUser().getId(), nameOf(info));
    }
}
