/*
 * Hosts the Flutter car-move search page and handles one call from it. When the page asks for a
 * car's details, it reads the details type and removal id from the call and opens the native car
 * details screen.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 挪车搜索列表
 */
public class CarMoveSearchListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarMoveSearchPage";
        channelName = "carMoveSearch";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String removeId = getStringParamsFromFlutterMethod(call, "removeId");
            // Only detailsType and removeId come from Flutter; the two middle arguments are passed
            // as null.
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, null, null,
                    removeId);
        }
    }
}
