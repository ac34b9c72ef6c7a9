/*
 * Hosts the Flutter list of platform service filings. initFlutterActivity stores the entranceType
 * extra from the launch intent, and addInitFlutterParams sends it to Flutter at init, so the page
 * knows which entrance opened it. onAndroidMethodCall maps five Flutter method names to
 * AppRouterTool navigations. The search route forwards an entranceType taken from the call itself;
 * the search page likewise reads an entranceType extra from its own intent.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 平台服务清单
 */
public class PlatformServiceFilingListActivity extends CommonFlutterActivity {

    /**
     * This is null when the launch intent has no such extra, and it is still put into the init
     * params.
     */
    private String entranceType;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        super.addInitFlutterParams(params);
        params.put("entranceType",entranceType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/PlatformServiceFilingListPage";
        channelName = "PlatformServiceFilingList";
        initMethodName = "initPage";

        entranceType = getIntent().getStringExtra("entranceType");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("pushDeviceApplyListPage".equals(call.method)){//跳转设备申请页面列表
            String joinApplyListType = getStringParamsFromFlutterMethod(call,"joinApplyListType");
            String tabBarIndex = getStringParamsFromFlutterMethod(call,"tabBarIndex");
            AppRouterTool.goToDeviceApplyListActivity(getContext(),joinApplyListType,tabBarIndex);
        }else if("pushServiceTransactionListPage".equals(call.method)){//跳转服务单位事务清单页面
            String joinType = getStringParamsFromFlutterMethod(call,"joinType");//设备类型
            AppRouterTool.goToServiceTransactionListActivity(getContext(),joinType);
        }else if("pushPlatformDetails".equals(call.method)){//跳转平台联系详情页
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");
            String associationId = getStringParamsFromFlutterMethod(call,"associationId");
            AppRouterTool.goToPlatformDetailsActivity(getContext(),relationId,associationId);
        }else if("pushDeviceDetails".equals(call.method)){//跳转设备详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
            String relationId = getStringParamsFromFlutterMethod(call,"relationId");//详情id
            // Device details are opened by relationId here, with the apply and remove ids null.
            AppRouterTool.goToDeviceDetailsActivity(getContext(),detailsType,relationId,null,null);
        }else if("pushPlatformServiceSearchPage".equals(call.method)){//跳转平台联系搜索页
            // This local value from the Flutter call hides the field, so the field's value is not
            // used for this navigation.
            String entranceType = getStringParamsFromFlutterMethod(call,"entranceType");//平台联系清单入口类型
            AppRouterTool.goToPlatformServiceSearchActivity(getContext(),entranceType);
        }
    }
}
