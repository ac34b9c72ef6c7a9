/*
 * Shows friends as plain rows; tapping one ends the screen at once with that friend's id as the
 * result, with no confirm step.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 选择好友发起聊天: picks one friend; the result carries their id as "target_id".
 */
public class SelectSingleFriendActivity extends BaseFriendListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("选择好友");
        loadFriends();
    }

    @Override
    protected void onRowClick(int position) {
        Intent data = new Intent();
        // The row position indexes friends directly.
        data.putExtra("target_id", friends.get(position).getUser().getId());
        setResult(RESULT_OK, data);
        finish();
    }
}
