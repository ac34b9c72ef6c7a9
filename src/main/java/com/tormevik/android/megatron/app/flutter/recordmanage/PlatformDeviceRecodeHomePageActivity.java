/*
 * Hosts the Flutter home page for platform device filing. It sends the page's navigation requests
 * to native screens through AppRouterTool, passing string and int arguments read from each call.
 * Whenever the page is shown again after its first display, it asks Flutter to refresh; the
 * firstResume flag skips the onResume that comes right after the page first opens.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 平台备案管理-设备备案
 */
public class PlatformDeviceRecodeHomePageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/PlatformDeviceRecodeHomePage";
        channelName = "platformDeviceRecodeManage";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if("pushPlatformServiceFilingListPage".equals(call.method)){//跳转平台联系清单
            String entranceType = getStringParamsFromFlutterMethod(call,"entranceType");//平台联系清单入口类型
            AppRouterTool.goToPlatformServiceFilingListActivity(getContext(),entranceType);
        }else if("pushDeviceApplyListPage".equals(call.method)){//跳转设备申请列表页页面
            String joinApplyListType = getStringParamsFromFlutterMethod(call,"joinApplyListType");
            String tabBarIndex = getStringParamsFromFlutterMethod(call,"tabBarIndex");
            AppRouterTool.goToDeviceApplyListActivity(getContext(),joinApplyListType,tabBarIndex);
        }else if("pushPlatformApplyDetails".equals(call.method)){//平台申请详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
            String applyId = getStringParamsFromFlutterMethod(call,"applyId");//申请Id
            AppRouterTool.goToPlatformApplyDetailsActivity(getContext(),detailsType,applyId,null);
        }else if("pushDeviceDetails".equals(call.method)){//跳转设备详情页
            int detailsType = getIntParamsFromFlutterMethod(call,"detailsType");//详情类型
            String applyId = getStringParamsFromFlutterMethod(call,"applyId");//申请详情id
            // The id goes in the applyId slot and relationId is null here, unlike the filing list
            // and relationship details pages, which pass relationId.
            AppRouterTool.goToDeviceDetailsActivity(getContext(),detailsType,null,applyId,null);
        }else if("pushServiceTransactionListPage".equals(call.method)){//跳转服务单位事务清单页面
            String joinType = getStringParamsFromFlutterMethod(call,"joinType");//设备类型
            AppRouterTool.goToServiceTransactionListActivity(getContext(),joinType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag starts true, so only the first resume is skipped: open (skip), go to a details
        // page, come back (refresh).
        if(firstResume){//首次显示时不刷新
            firstResume = false;
        }else{
            channel.invokeMethod("refresh",null);
        }

    }

    /**
     * Though declared after onResume, the field is set when the object is built, before any
     * lifecycle call.
     */
    private boolean firstResume = true;
}
