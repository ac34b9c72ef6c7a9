/*
 * Hosts the Flutter page listing what the user follows. Flutter can ask it to open an association
 * main page. Any follow-state change on EventBus makes Flutter reload the list.
 */
package com.tormevik.android.megatron.app.flutter.find;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/MyFollowListPage";
        channelName = "myFollowList";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToAssociationEntMainPage".equals(call.method)) {// 前往协会主页
            String entId = getStringParamsFromFlutterMethod(call, "entId");
            // The entId goes in the third argument with null second, which is the reverse order
            // from LikeCollectListActivity.
            AppRouterTool.goToAssociationEntMainActivity(activity, null, entId);
        }
    }

    /**
     * 微交友动态关注列表关注状态变化事件接收
     * @param event 关注状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        if (event != null && event.getDynamicFollowVO() != null) {
            // The event's contents are not forwarded; any valid follow change triggers a full
            // "refreshData" call with null arguments.
            channel.invokeMethod("refreshData", null);
        }
    }
}
