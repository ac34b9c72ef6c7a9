package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员: picks the friends of a new group; the result carries their ids as "id_list".
 * Friends named in "list_can_not_check_id_list" are not offered.
 */
public class SelectCreateGroupActivity extends BaseFriendListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("选择群成员");
        showAction("确定");
        ArrayList<String> cannotCheck = getIntent().getStringArrayListExtra("list_can_not_check_id_list");
        if (cannotCheck != null) {
            excludedIds.addAll(cannotCheck);
        }
        loadFriends();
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
