package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

/**
 * 添加好友: the ways to find a new friend, by mobile number or by scanning their code.
 */
public class AddFriendActivity extends ImListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("添加好友");
        setRows(Arrays.asList("搜索手机号", "扫一扫"));
    }

    @Override
    protected void onRowClick(int position) {
        startActivity(new Intent(this, position == 0 ? SearchFriendActivity.class : ScanActivity.class));
    }
}
