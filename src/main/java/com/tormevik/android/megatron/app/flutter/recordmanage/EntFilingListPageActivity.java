/*
 * Hosts the Flutter filing list, from which the other filing screens are opened. Each named
 * channel call maps to one native route, and some of them forward ids, a search type or a tab
 * index read from the call. It asks Flutter to refresh its apply count on every resume, and to
 * reload its data whenever a car, enterprise or person update event is posted.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备案列表
 */
public class EntFilingListPageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntFilingListPage";
        channelName = "entFilingList";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The enterprise id is read from the key entIdSec, not entId; EntFilingSearchActivity
        // reads the same pair of keys.
        if ("toDetails".equals(call.method)) {
            String relationId = getStringParamsFromFlutterMethod(call, "relationId");
            String entId = getStringParamsFromFlutterMethod(call, "entIdSec");
            AppRouterTool.goToEntManagerDetailsActivity(activity, relationId, entId);
        } else if ("filingInvitation".equals(call.method)) {
            AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(getContext());
        } else if ("pushAddEnt".equals(call.method)) {
            AppRouterTool.goToAddEntPageActivity(activity);
        } else if ("toEntFilingSearch".equals(call.method)) {
            String searchType = getStringParamsFromFlutterMethod(call, "searchType");
            AppRouterTool.goToEntFilingSearchActivity(activity, searchType);
        } else if ("applyList".equals(call.method)) {
            String tabBarIndex = getStringParamsFromFlutterMethod(call, "tabBarIndex");
            AppRouterTool.goToEntApplyListActivity(getContext(),tabBarIndex);
        } else if ("entManager".equals(call.method)) {
            AppRouterTool.goToEntManagerActivity(activity);
        } else if ("joinRegulatoryBody".equals(call.method)) {
            AppRouterTool.goToJoinRegulatoryBodyActivity(activity);
        } else if ("toTransactionLog".equals(call.method)) {
            AppRouterTool.goToEntTransactionLogActivity(activity);
        }
    }

    @Override
    protected void onResume() {
        // super.onResume() runs first, so channel must already exist by then. The call fires on
        // the first resume and again each time the user returns from a screen opened here, which
        // keeps the count current after changes made elsewhere.
        super.onResume();

        channel.invokeMethod("refreshApplyCount", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        // All three event handlers send the same refreshData call, and the event type only decides
        // which posts trigger it. One example is the UpdateAssociationPersonEvent from
        // DeleteFilingPersonActivity.
        channel.invokeMethod("refreshData", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntEvent(UpdateAssociationEntEvent event) {
        channel.invokeMethod("refreshData", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        channel.invokeMethod("refreshData", null);
    }

}
