/*
 * Hosts the "/CarFilingSearchPage" Flutter page for searching filed cars. It closes on "pageEdit",
 * opens car details by relation id on request, and reloads when an UpdateAssociationCarEvent is
 * delivered, such as the one CarDetailsActivity posts after "deleteCarSuccessful".
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarFilingSearchListPageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/CarFilingSearchPage";

        channelName = "carFilingSearch";

        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToCarDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");

            String relationId = getStringParamsFromFlutterMethod(call,"relationId");

            // Only the relation id is passed; the other two id arguments are null.
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, relationId, null, null);
        }
    }

    /**
     * The event is delivered on the main thread, where the channel call must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        channel.invokeMethod("refreshData", null);
    }
}
