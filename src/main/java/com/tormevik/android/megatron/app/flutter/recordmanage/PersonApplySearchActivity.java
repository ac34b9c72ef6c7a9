/*
 * Hosts the Flutter search page for person filing applications. Picking a result opens the native
 * person details screen for that applyId. An UpdateAssociationPersonApplyEvent makes the page
 * refresh its data over the channel, just as the list page does.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人员申请搜索页
 */
public class PersonApplySearchActivity extends CommonFlutterActivity {

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramsMap) {
        // Only the base parameters are sent; no keys are added here.
        super.addInitFlutterParams(paramsMap);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonApplySearchPage";
        channelName = "personApplySearch";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToPersonApplyDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            // Same call as on the list page: the apply id is set, and the relation id and last id
            // argument are null.
            AppRouterTool.goToPersonDetailsActivity(activity, detailsType, null, applyId, null);
        }
    }

    /**
     * 人员备案申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Keeps search results current after a details screen posts an application change.
        channel.invokeMethod("refreshData", null);
    }
}
