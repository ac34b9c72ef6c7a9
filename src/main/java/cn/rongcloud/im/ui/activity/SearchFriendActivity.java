package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendDetailInfo;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 添加好友: finds a user by mobile number; a tap on the result shows the user, where they can be
 * added.
 */
public class SearchFriendActivity extends ImListActivity {
    /** Region code of mainland China mobile numbers. */
    private static final String REGION = "86";

    private FriendDetailInfo found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("添加好友");
        showInput("请输入手机号", "搜索");
        setRows(new ArrayList<String>());
    }

    @Override
    protected void onInputSubmit(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        friendService().findUser(REGION, phone).enqueue(new CallBackWrapper<>(new ResultCallback<FriendDetailInfo>() {
            @Override
            public void onSuccess(FriendDetailInfo result) {
                found = result;
                if (result == null) {
                    setRows(new ArrayList<String>());
                } else {
                    setRows(Collections.singletonList(result.getNickname()));
                }
            }

            @Override
            public void onFail(int errorCode) {
                found = null;
                setRows(new ArrayList<String>());
                showError(errorCode);
            }
        }));
    }

    @Override
    protected void onRowClick(int position) {
        if (found != null) {
            ImRouterTool.goToUserDetailActivity(this, found.getId(), "");
        }
    }
}
