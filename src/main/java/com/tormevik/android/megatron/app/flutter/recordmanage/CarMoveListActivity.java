/*
 * Hosts the "/CarMoveListPage" Flutter page of car change records, opening car details or the
 * change search screen on request.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 货运车辆 - 变动详情列表
 */
public class CarMoveListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarMoveListPage";

        channelName = "carMoveList";

        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");

            String removeId = getStringParamsFromFlutterMethod(call,"removeId");

            // Records are opened by remove id, the last argument, with the other two id arguments
            // null. This class subscribes to no EventBus event, so the list does not reload on
            // update events.
            AppRouterTool.goToCarDetailsActivity(activity,detailsType,null, null, removeId);
        } else if ("goToSearch".equals(call.method)) {
            AppRouterTool.goToCarMoveSearchListActivity(activity);
        }
    }
}
