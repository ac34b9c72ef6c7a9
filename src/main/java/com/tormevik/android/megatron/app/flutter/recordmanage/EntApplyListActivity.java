/*
 * Hosts the Flutter list of filing applications and opens the native search or transaction details
 * screens on request. It refreshes when an UpdateAssociationEntApplyEvent arrives, such as the
 * ones EntApplyTransactionDetailsActivity posts after a cancel or a completed action. The starting
 * tab index comes from an Intent string extra and is added to the initial params.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备案申请列表
 */
public class EntApplyListActivity extends CommonFlutterActivity {

    private String tabBarIndex;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("tabBarIndex", tabBarIndex);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/ApplyListPage";
        channelName = "entApplyListMethodChannel";
        initMethodName = "initPage";

        tabBarIndex = getIntent().getStringExtra("tabBarIndex");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pushSearchPage".equals(call.method)) {
            String searchType = getStringParamsFromFlutterMethod(call, "searchType");
            AppRouterTool.goToEntApplySearchActivity(activity,searchType);
        } else if ("pushTransactionDetails".equals(call.method)) {
            String detailsType = getStringParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            // detailsType stays a String here and removeId is passed as null, whereas the search
            // screen passes a removeId it reads from Flutter.
            AppRouterTool.goToEntApplyTransactionDetailsActivity(getContext(),detailsType,applyId,null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        // The channel method is refreshData, not refresh as on the device list, so the Dart side
        // must listen for this exact name.
        channel.invokeMethod("refreshData", null);
    }

}
