/*
 * Hosts the Flutter page of personnel application records. It sets the inherited route and channel
 * names and turns two Flutter calls into native navigation: one opens the move search page and the
 * other opens the details screen.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 人员申请记录页
 */
public class PersonMoveListActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/PersonMoveListPage";
        channelName = "personMoveList";
        initMethodName = "initPageParams";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("goToPersonMoveSearch".equals(call.method)){//跳转至调配人员搜索页
            AppRouterTool.goToPersonMoveSearchActivity(activity);
        }else if("goToPersonMoveDetailsPage".equals(call.method)){//跳转至调配人员详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");
            String removeId = getStringParamsFromFlutterMethod(call,"removeId");
            // A move record is identified by removeId in the last slot, with relationId and the
            // middle id left null.
            AppRouterTool.goToPersonDetailsActivity(activity,detailsType,null,null,removeId);
        }
    }
}
