/*
 * Hosts the Flutter search page for personnel move applications: it sets the inherited route and
 * channel names and handles only goToPersonMoveDetailsPage, which opens the native details screen.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 人员调配申请搜索页
 */
public class PersonMoveSearchActivity extends CommonFlutterActivity {
    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonMoveSearchPage";
        channelName = "personMoveSearch";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToPersonMoveDetailsPage".equals(call.method)){
            //跳转至调配人员详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");
            String removeId = getStringParamsFromFlutterMethod(call,"removeId");
            // The argument layout matches PersonMoveListActivity (removeId last, the other two ids
            // null), so both pages open a record the same way.
            AppRouterTool.goToPersonDetailsActivity(activity,detailsType,null,null,removeId);
        }
    }
}
