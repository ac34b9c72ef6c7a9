/*
 * Hosts the Flutter transaction details of a filing application and reports outcomes back through
 * EventBus before closing. Inputs come from a deep-link Uri query or from Intent extras. A cancel
 * posts UpdateAssociationEntApplyEvent, while a successful action posts both
 * UpdateAssociationEntEvent and UpdateAssociationEntApplyEvent so that filing lists and
 * application lists both refresh.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 备案申请交易详情
 */
public class EntApplyTransactionDetailsActivity extends CommonFlutterActivity {

    private String detailsType;
    private String applyId;
    private String removeId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("detailsType", detailsType);
        params.put("applyId", applyId);
        params.put("removeId", removeId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntApplyTransactionDetailsPage";
        channelName = "entApplyTransactionDetails";
        initMethodName = "initPage";

        Uri data = getIntent().getData();
        // From a Uri, only detailsType and applyId are read, so removeId stays null. detailsType
        // is kept as a String here and has no default when absent.
        if(data != null) {
            detailsType = data.getQueryParameter("detailsType");
            applyId = data.getQueryParameter("applyId");
        } else {
            detailsType = getIntent().getStringExtra("detailsType");
            applyId = getIntent().getStringExtra("applyId");
            removeId = getIntent().getStringExtra("removeId");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("entCancelApplyHandle".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
            finish();
        } else if ("actionSuccess".equals(call.method)) {
            // Both events are posted before finish(), in this order. Filing screens with a handler
            // for the first event refresh. Application screens react to the second, and an open
            // EntFilingSearchActivity closes on it.
            EventBus.getDefault().post(new UpdateAssociationEntEvent());
            EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
            finish();
        }
    }

}
