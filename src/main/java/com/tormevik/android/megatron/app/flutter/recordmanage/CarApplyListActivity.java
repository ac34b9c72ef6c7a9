/*
 * Hosts the "/CarApplyListPage" Flutter page of car applications, opening car details or the
 * search screen on request and reloading the page when an UpdateAssociationCarApplyEvent arrives.
 * The tab to show comes from the "tabBarIndex" intent extra and is passed on to the page.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货运车辆 - 车辆申请
 */
public class CarApplyListActivity extends CommonFlutterActivity {

    private String tabBarIndex;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // The base entries go in first, so this key wins over any same-named base entry; a missing
        // extra is sent as null.
        super.addInitFlutterParams(params);

        params.put("tabBarIndex", tabBarIndex);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarApplyListPage";

        channelName = "carApplyList";

        initMethodName = "initPage";

        tabBarIndex = getIntent().getStringExtra("tabBarIndex");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");

            String applyId = getStringParamsFromFlutterMethod(call,"applyId");

            // Only the apply id is passed; the other two id arguments are null.
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, null, applyId, null);
        } else if ("goToSearch".equals(call.method)) {
            AppRouterTool.goToCarApplySearchListActivity(activity);
        }
    }

    /**
     * ThreadMode.MAIN keeps channel.invokeMethod on the main thread, as Flutter channels require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        channel.invokeMethod("refreshData", null);
    }
}
