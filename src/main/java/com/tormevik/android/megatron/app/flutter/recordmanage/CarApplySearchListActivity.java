/*
 * Hosts the "/CarApplyListSearchPage" Flutter page for searching car applications. It opens car
 * details for a chosen apply id and tells the page to reload whenever an
 * UpdateAssociationCarApplyEvent is delivered.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货运车辆 - 车辆申请（搜索）
 */
public class CarApplySearchListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarApplyListSearchPage";

        channelName = "carApplySearch";

        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");

            String applyId = getStringParamsFromFlutterMethod(call,"applyId");

            // As in the list screen, only the apply id is sent and the other two id arguments are
            // null.
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, null, applyId, null);
        }
    }

    /**
     * ThreadMode.MAIN keeps the channel call on the main thread, as Flutter channels require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        channel.invokeMethod("refreshData", null);
    }
}
