/*
 * Hosts the Flutter enterprise-management page and answers its channel calls by opening a native
 * search screen or by closing itself. When Flutter asks for the filing search, the ids picked and
 * the ids deselected on that screen are sent back to Flutter under the same two keys. When Flutter
 * reports a removal, an UpdateAssociationEntEvent is posted before the activity finishes, so any
 * subscriber learns of the change.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EntManagerActivity extends CommonFlutterActivity {
    @Override
    protected void initFlutterActivity() {
        pageName = "/EntManagerPage";
        channelName = "entManager";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Only two method names are handled; any other name falls through and nothing happens
        // here.
        if ("pushEntFilingSearch".equals(call.method)) {
            String searchType = getStringParamsFromFlutterMethod(call, "searchType");
            String ids = getStringParamsFromFlutterMethod(call, "ids");
            AppRouterTool.goToEntFilingSearchActivity(activity, searchType, ids, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    // Both extras are cast to raw ArrayList without a check; if an extra is
                    // absent, the map carries null for that key.
                    ArrayList selectList = (ArrayList) data.getSerializableExtra("relationIds");
                    ArrayList selectUnList = (ArrayList) data.getSerializableExtra("cancelSelect");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("relationIds", selectList);
                    map.put("cancelSelect", selectUnList);
                    channel.invokeMethod("selectHandle", map);
                }
            });
        } else if ("removeEntHandel".equals(call.method)) {
            // Posted before finish so subscribers hear of the removal even though this page is
            // closing.
            EventBus.getDefault().post(new UpdateAssociationEntEvent());
            finish();
        }
    }
}
