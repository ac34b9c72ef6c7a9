/*
 * Hosts the "/CarFilingListPage" Flutter page and acts as its navigation hub. Each channel method
 * opens a different native screen through AppRouterTool, passing along the detailsType, ids or tab
 * index the page supplies. The page is asked to refresh its apply count every time this activity
 * resumes. It reloads its data when an UpdateAssociationCarEvent is delivered.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarFilingListPageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarFilingListPage";

        channelName = "carFilingList";

        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");

            String relationId = getStringParamsFromFlutterMethod(call,"relationId");

            // Only the relation id is passed; the other two id arguments are null.
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, relationId, null, null);
        } else if ("goToCarFilingSearchPage".equals(call.method)) {
            AppRouterTool.goToCarFilingSearchListPageActivity(activity);
        } else if ("pushCarApplyListPage".equals(call.method)) {
            String tabBarIndex = getStringParamsFromFlutterMethod(call, "tabBarIndex");
            AppRouterTool.goToCarApplyListActivity(activity,tabBarIndex);
        } else if ("goToCarManagePage".equals(call.method)) {
            AppRouterTool.goToAssociationCarDeleteActivity(activity);
        } else if ("goToPersonCarJoinAssociationPage".equals(call.method)) {
            int joinApplyType = getIntParamsFromFlutterMethod(call, "joinApplyType");
            AppRouterTool.goToPersonCarJoinAssociationPageActivity(activity, joinApplyType);
        } else if ("pushCarMoveListPage".equals(call.method)) {
            AppRouterTool.goToCarMoveListActivity(activity);
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return from a screen opened here, so the count reflects
        // changes made there. channel must already be set by the time onResume runs.
        super.onResume();

        channel.invokeMethod("refreshApplyCount", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        // Unlike onResume, the full data reload happens only on this event.
        channel.invokeMethod("refreshData", null);
    }
}
