/*
 * Hosts the Flutter details page for one enterprise relation. The relationId and entIdSec extras
 * read from the launching Intent are added to the page's init parameters. Channel calls from
 * Flutter open the dialer or the native person or car details screens. When an
 * UpdateAssociationCarEvent or UpdateAssociationPersonEvent reaches this activity, the matching
 * list on the Flutter page is told to reload over the channel.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntManagerDetailsActivity extends CommonFlutterActivity {
    private String relationId;
    private String entIdSec;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramsMap) {
        super.addInitFlutterParams(paramsMap);
        // super runs first so the base parameters stay in the map, then these two keys are added;
        // an extra missing from the Intent is put as null.
        paramsMap.put("relationId", relationId);
        paramsMap.put("entIdSec", entIdSec);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/EntManagerDetails";
        channelName = "EntManagerDetails";
        initMethodName = "initPage";

        relationId = getIntent().getStringExtra("relationId");
        entIdSec = getIntent().getStringExtra("entIdSec");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("callPhone".equals(call.method)) {
            String phone = getStringParamsFromFlutterMethod(call, "phone");
            SystemTool.goToDialingInterface(activity, phone);
        } else if ("goToPersonDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            // This local relationId shadows the field, so the id comes from the Flutter call and
            // not from the Intent.
            String relationId = getStringParamsFromFlutterMethod(call, "relationId");
            // Only the relation id is given; the two trailing id arguments are null.
            AppRouterTool.goToPersonDetailsActivity(activity, detailsType, relationId, null, null);
        } else if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String relationId = getStringParamsFromFlutterMethod(call, "relationId");
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, relationId, null, null);
        }
    }

    /**
     * 关联车辆备案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        // Sent with no arguments; ThreadMode.MAIN means this channel call runs on the main thread.
        channel.invokeMethod("refreshCarList", null);
    }

    /**
     * 关联人员备案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        // Same pattern as the car handler: a person filing change makes the Flutter page reload
        // its person list.
        channel.invokeMethod("refreshPersonList", null);
    }
}
