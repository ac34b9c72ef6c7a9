/*
 * Hosts a Flutter page for finding and joining a regulatory body, and passes it the enterprise id,
 * module id and apply type taken from the launching Intent. initFlutterActivity sets the route,
 * channel and init method and reads those extras, and addInitFlutterParams then forwards them as
 * initial parameters. onAndroidMethodCall routes calls from Flutter to native screens for
 * selecting, auditing or creating an enterprise and for supplementing filing data. A successful
 * application is broadcast over EventBus, and that same event type closes this page.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.bean.association.ApplyAssociationIDVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.CodePermissionType;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查找加入监管机构(flutter)
 */
public class FindJoinRegulatoryActivity extends CommonFlutterActivity {

    private String entId;
    private String serviceId;// 模块id
    private int applyType;// 申请的行为，默认3

    /**
     * Depends on initFlutterActivity having already filled the fields; if this ran first, Flutter
     * would receive null ids and an applyType of 0.
     */
    @Override
    protected void addInitFlutterParams(HashMap<String, Object> initParams) {
        super.addInitFlutterParams(initParams);
        initParams.put("jsonEntId", entId);
        initParams.put("joinServiceId", serviceId);
        initParams.put("applyType", applyType);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/FindJoinRegulatoryPage";
        channelName = "findJoinRegulatory";
        initMethodName = "initPage";
        entId = getIntent().getStringExtra("entId");
        serviceId = getIntent().getStringExtra("serviceId");
        applyType = getIntent().getIntExtra("applyType", 3);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatches on the method name sent by the Flutter page; a name that matches no branch
        // falls through with no action.
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToSelectEnt".equals(call.method)) {
            //选择当前企业
            AppRouterTool.goToJoinRegulatorSelectEntActivity(activity, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    String entDetailObj = data.getStringExtra("entVO");
                    // A new map, separate from the result parameter, sends the chosen enterprise
                    // string back to Flutter through selectEntResult.
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("entVO", entDetailObj);
                    channel.invokeMethod("selectEntResult", result);
                }
            });
        } else if ("goToEntAudit".equals(call.method)) {
            //企业认证
            CodePermissionUtil.judgeCodePermissionByType(activity, CodePermissionType.AUDIT_REAL_NAME, new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    AppRouterTool.goToOnlyEntAuditActivity(activity);
                }
            });
        } else if ("goToCreateEnt".equals(call.method)) {
            //创建企业
            AppRouterTool.goToCreateTeam(activity, 1);
        } else if ("supplementaryInformation".equals(call.method)) {
            //补充信息
            String joinAssociationId = getStringParamsFromFlutterMethod(call, "joinAssociationId");// 加入的行指委id
            String joinEntId = getStringParamsFromFlutterMethod(call, "joinEntId");// 加入监管机构的企业id
            String joinId = getStringParamsFromFlutterMethod(call, "joinId");// 已加入的备案或加入数据id
            // This local applyType comes from the call's type argument and hides the field of the
            // same name that was read from the Intent.
            int applyType = getIntParamsFromFlutterMethod(call, "type");// 申请类型
            ApplyAssociationIDVO applyAssociationIDVO = new ApplyAssociationIDVO();
            applyAssociationIDVO.setAssociationId(joinAssociationId);
            applyAssociationIDVO.setEntId(joinEntId);
            applyAssociationIDVO.setId(joinId);
            applyAssociationIDVO.setApplyType(applyType);
            AppRouterTool.goToFilingSupplementExtraInfoActivity(this, applyAssociationIDVO);
        } else if ("entApplySuccess".equals(call.method)) {
            //企业申请监管成功
            EventBus.getDefault().post(new UpdateAssociationEntApplyEvent());
        }
    }

    /**
     * Finishes the page on the main thread whenever an UpdateAssociationEntApplyEvent is
     * delivered, whether it was posted here or elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event) {
        finish();
    }
}
