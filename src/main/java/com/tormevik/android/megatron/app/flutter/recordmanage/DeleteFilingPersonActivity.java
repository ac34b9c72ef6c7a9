/*
 * Hosts the Flutter page for deleting a filing person. The person id and relation id arrive as
 * Intent extras, are kept in fields and are added to the page's initial params. When Flutter
 * reports success, an UpdateAssociationPersonEvent is posted and the screen closes; the filing
 * list and filing search screens in this document refresh on that event.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DeleteFilingPersonActivity extends CommonFlutterActivity {

    private String personId;
    private String relationId;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("personId", personId);
        params.put("relationId", relationId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/DeleteFilingPersonPage";
        channelName = "deleteFilingPerson";
        initMethodName = "initPageParams";

        // getStringExtra returns null when an extra is missing, and that null is what goes into
        // the params map.
        personId = getIntent().getStringExtra("personId");
        relationId = getIntent().getStringExtra("relationId");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("successfulOperation".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationPersonEvent());
            finish();
        }
    }
}
