package cn.rongcloud.im.ui.activity;

import android.os.Bundle;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.im.ImRouterTool;
import cn.rongcloud.im.net.CallBackWrapper;
import cn.rongcloud.im.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友: the friend requests; a received request (status 11) is accepted with a tap, any other
 * row shows the user.
 */
public class NewFriendListActivity extends ImListActivity {
    private static final int STATUS_SENT = 10;
    private static final int STATUS_RECEIVED = 11;
    private static final int STATUS_FRIEND = 20;

    private final List<FriendShipInfo> requests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("新的朋友");
        loadRequests();
    }

    private void loadRequests() {
        friendService().getAllFriendList().enqueue(new CallBackWrapper<>(new ResultCallback<List<FriendShipInfo>>() {
            @Override
            public void onSuccess(List<FriendShipInfo> result) {
                requests.clear();
                List<String> rows = new ArrayList<>();
                if (result != null) {
                    for (FriendShipInfo info : result) {
                        if (info.getUser() == null) {
                            continue;
                        }
                        requests.add(info);
                        rows.add(nameOf(info) + "  " + statusText(info.getStatus()));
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

    private static String statusText(int status) {
        switch (status) {
            case STATUS_SENT:
                return "等待验证";
            case STATUS_RECEIVED:
                return "接受";
            case STATUS_FRIEND:
                return "已添加";
            default:
                return "";
        }
    }

    @Override
    protected void onRowClick(int position) {
        FriendShipInfo info = requests.get(position);
        if (info.getStatus() != STATUS_RECEIVED) {
            ImRouterTool.goToUserDetailActivity(this, info.getUser().getId(), "");
            return;
        }
        friendService().agreeFriend(info.getUser().getId()).enqueue(new CallBackWrapper<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(NewFriendListActivity.this, "已添加");
                loadRequests();
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }
}
