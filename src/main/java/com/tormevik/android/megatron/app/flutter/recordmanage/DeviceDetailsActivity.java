/*
 * Hosts the Flutter device details page, taking its inputs either from a deep-link Uri or from
 * Intent extras. After a revoke it closes and posts UpdateServiceDeviceApplyEvent so the device
 * application list refreshes.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateServiceDeviceApplyEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.common.resource.util.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备详情
 */
public class DeviceDetailsActivity extends CommonFlutterActivity {
    private int detailsType;
    private String applyId;
    private String removeId;
    private String relationId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("detailsType", detailsType);
        params.put("relationId", relationId);
        params.put("applyId", applyId);
        params.put("removeId", removeId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/DeviceDetailsPage";
        channelName = "deviceDetails";
        initMethodName = "initPage";

        Uri data = getIntent().getData();
        // With a Uri, only detailsType and applyId are read from its query, and relationId and
        // removeId stay null. Without one, all four values come from extras.
        if(data != null) {
            detailsType = StringUtils.toInt(data.getQueryParameter("detailsType"));
            applyId = data.getQueryParameter("applyId");
        } else {
            // detailsType defaults to 1 when the extra is absent.
            detailsType = getIntent().getIntExtra("detailsType", 1);
            relationId = getIntent().getStringExtra("relationId");
            applyId = getIntent().getStringExtra("applyId");
            removeId = getIntent().getStringExtra("removeId");
        }
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("revokeApplySuccessful".equals(call.method)) {
            // The event is posted after finish(). finish() only schedules the close, so this
            // method still runs to the end and the post still happens.
            finish();
            EventBus.getDefault().post(new UpdateServiceDeviceApplyEvent());
        }
    }
}
