/*
 * Hosts the Flutter enterprise transaction-log page and maps two of its channel calls to native
 * screens. One is a search screen chosen by searchType, and the other is a transaction details
 * screen for a removal record. No init parameters beyond the base ones are added, and no events
 * are subscribed to.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class EntTransactionLogActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntTransactionLogPage";
        channelName = "entTransactionLog";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pushSearchPage".equals(call.method)) {
            String searchType = getStringParamsFromFlutterMethod(call, "searchType");
            AppRouterTool.goToEntApplySearchActivity(activity, searchType);
        } else if ("pushTransactionDetails".equals(call.method)) {
            String detailsType = getStringParamsFromFlutterMethod(call, "detailsType");
            String removeId = getStringParamsFromFlutterMethod(call, "removeId");
            // detailsType is passed on as the String read from the call, and the second id
            // argument is left null, so only removeId identifies the record.
            AppRouterTool.goToEntApplyTransactionDetailsActivity(activity, detailsType, null, removeId);
        }
    }
}
