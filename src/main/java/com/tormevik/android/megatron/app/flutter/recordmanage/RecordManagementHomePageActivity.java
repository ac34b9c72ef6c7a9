/*
 * Serves as the Android host for a Flutter record-management home page. It names the Flutter
 * route, the method channel and the init method, then answers calls from Flutter by matching the
 * method name and opening the matching native page through AppRouterTool, passing along tab or
 * detail arguments read from the call. The isFirstResume flag keeps state across lifecycle
 * callbacks, so only resumes after the first one ask Flutter over the channel to reload its data.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class RecordManagementHomePageActivity extends CommonFlutterActivity{

    // 标志第一次启动页面，第一次不启动刷新数据事件
    private boolean isFirstResume = true;

    @Override
    protected void initFlutterActivity() {
        // These values go into fields inherited from CommonFlutterActivity, and they pair this
        // activity with a Flutter route, a channel and an init method by name.
        pageName = "/RecordManagementHomePage";
        channelName = "recordManagementHomePage";
        initMethodName = "initPageParams";
    }

    /**
     * Dispatches on methodCall.method with exact, case-sensitive comparison, and a name that
     * matches no branch does nothing. Calling equals on the literal means a null method name
     * cannot throw. For example, pushEntApplyListPage with tabBarIndex "1" opens the enterprise
     * approval list with "1" passed on as a string.
     */
    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if("filingInvitation".equals(methodCall.method)){// 邀请企业备案
            AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(getContext());
        }else if("pushEntFilingListPage".equals(methodCall.method)){// 跳转普货备案管理
            AppRouterTool.goToEntFilingListPageActivity(getContext());
        }else if("pushPersonFilingListPage".equals(methodCall.method)){// 跳转人员备案管理
            AppRouterTool.goToPersonFilingListPageActivity(getContext());
        }else if("pushCarFilingListPage".equals(methodCall.method)){// 跳转车辆备案管理
            AppRouterTool.goToCarFilingListPageActivity(getContext());
        }else if("pushEntApplyListPage".equals(methodCall.method)){// 跳转普货审批列表
            String tabBarIndex = getStringParamsFromFlutterMethod(methodCall,"tabBarIndex");// 对应审批状态
            AppRouterTool.goToEntApplyListActivity(getContext(),tabBarIndex);
        }else if("pushTransactionDetails".equals(methodCall.method)){// 跳转普货业务详情
            String detailsType = getStringParamsFromFlutterMethod(methodCall,"detailsType");
            String applyId = getStringParamsFromFlutterMethod(methodCall,"applyId");
            // The trailing null fills the router's last parameter, because only detailsType and
            // applyId come from Flutter.
            AppRouterTool.goToEntApplyTransactionDetailsActivity(getContext(), detailsType, applyId, null);
        }else if("pushPersonApplyListPage".equals(methodCall.method)) {// 跳转人员审批列表
            String tabBarIndex = getStringParamsFromFlutterMethod(methodCall,"tabBarIndex");// 对应审批状态
            AppRouterTool.goToPersonApplyListActivity(getContext(), tabBarIndex);
        }else if("pushCarApplyListPage".equals(methodCall.method)) {// 跳转车辆审批列表
            String tabBarIndex = getStringParamsFromFlutterMethod(methodCall,"tabBarIndex");// 对应审批状态
            AppRouterTool.goToCarApplyListActivity(getContext(), tabBarIndex);
        }else if("pushEntTransactionLog".equals(methodCall.method)) {// 跳转普货历史备案流水列表
            AppRouterTool.goToEntTransactionLogActivity(getContext());
        }else if("pushPersonMoveListPage".equals(methodCall.method)) {// 跳转人员流转记录
            AppRouterTool.goToPersonMoveListActivity(getContext());
        }else if("pushCarMoveListPage".equals(methodCall.method)) {// 跳转车辆流转记录
            AppRouterTool.goToCarMoveListActivity(getContext());
        }else if("pushJoinRegulatoryBody".equals(methodCall.method)){// 加入监管机构
            AppRouterTool.goToJoinRegulatoryBodyActivity(getContext());
        }else if("goToPersonCarJoinAssociationPage".equals(methodCall.method)){ // 加入联盟，选择是人员还是车辆
            int joinApplyType = getIntParamsFromFlutterMethod(methodCall, "joinApplyType");
            AppRouterTool.goToPersonCarJoinAssociationPageActivity(activity, joinApplyType);
        }else if("goToPersonApplyDetailsPage".equals(methodCall.method)){ // 人员业务详情
            // Unlike pushTransactionDetails, which reads detailsType as a string, the person and
            // vehicle detail routes read it as an int.
            int detailsType = getIntParamsFromFlutterMethod(methodCall, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(methodCall, "applyId");
            AppRouterTool.goToPersonDetailsActivity(activity, detailsType, null, applyId, null);
        }else if("goToCarDetailsPage".equals(methodCall.method)){ // 车辆业务详情
            int detailsType = getIntParamsFromFlutterMethod(methodCall, "detailsType");
            String applyId = getStringParamsFromFlutterMethod(methodCall, "applyId");
            AppRouterTool.goToCarDetailsActivity(activity, detailsType, null, applyId, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening the page runs onResume once, which clears the flag and sends nothing. Going to a
        // filing list and pressing back runs onResume again and sends refreshData with no
        // arguments.
        if(isFirstResume){// 第一次进入页面，不刷新数据
            isFirstResume = false;
        }else{// 非第一次进入则刷新页面数据
            channel.invokeMethod("refreshData",null);
        }
    }
}
