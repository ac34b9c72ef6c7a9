/*
 * Hosts the Flutter search over filing applications, seeded with a search type from an Intent
 * extra. A pushTransactionDetails call opens the native transaction details with the details type,
 * apply id and removal id read from the call.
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
 * 备案申请搜索
 */
public class EntApplySearchActivity extends CommonFlutterActivity {

    private String searchType;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("searchType", searchType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntApplySearchPage";
        channelName = "entApplySearch";
        initMethodName = "initPage";

        searchType = getIntent().getStringExtra("searchType");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pushTransactionDetails".equals(call.method)) {
            String detailsType = getStringParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            String removeId = getStringParamsFromFlutterMethod(call, "removeId");
            // Unlike the list screen, removeId comes from Flutter here rather than being null.
            AppRouterTool.goToEntApplyTransactionDetailsActivity(getContext(),detailsType,applyId,removeId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        // Only a searchType of exactly "0" triggers a refresh. "1", any other value, or a missing
        // extra (null) leaves the page as it is, and the null case does not throw because equals
        // is called on the literal.
        if ("0".equals(searchType)){
            channel.invokeMethod("refreshData", null);
        }
    }
}
