/*
 * Hosts the Flutter list of person filing applications, opening it on the tab index given by the
 * launching Intent. Channel calls open the native application search screen, or a person details
 * screen for one applyId. Whenever an UpdateAssociationPersonApplyEvent is posted, for example by
 * PersonDetailsActivity after a revoke or an approval decision, the Flutter list is told to
 * refresh.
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
 * 人员备案申请列表页
 */
public class PersonApplyListActivity extends CommonFlutterActivity {
    /**
     * Kept as the String extra rather than parsed to a number; it is null if the Intent lacks it.
     */
    private String tabBarIndex;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> paramsMap) {
        super.addInitFlutterParams(paramsMap);
        // Passed to Flutter as-is, so the page receives a string or null under tabBarIndex.
        paramsMap.put("tabBarIndex", tabBarIndex);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonApplyListPage";
        channelName = "personApplyList";
        initMethodName = "initPageParams";

        tabBarIndex = getIntent().getStringExtra("tabBarIndex");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("goToPersonApplySearchPage".equals(call.method)) {
            AppRouterTool.goToPersonApplySearchActivity(activity);
        } else if ("goToPersonApplyDetailsPage".equals(call.method)) {
            int detailsType = getIntParamsFromFlutterMethod(call, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(call, "applyId");
            // Only the apply id is given; the relation id and the last id argument are null.
            AppRouterTool.goToPersonDetailsActivity(activity, detailsType, null, applyId, null);
        }
    }

    /**
     * 人员备案申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Sent with no arguments, so the list reloads after changes made on a details screen.
        channel.invokeMethod("refreshData", null);
    }
}
