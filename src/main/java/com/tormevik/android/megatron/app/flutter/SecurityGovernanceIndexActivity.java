/*
 * Hosts a Flutter security-governance page and turns its channel calls into native navigation,
 * with each action gated by a permission code. initFlutterActivity names the Flutter route,
 * channel and init method and reads the isPlatform flag from the launching Intent;
 * addInitFlutterParams hands that flag to Flutter. onCreate starts the authority request task with
 * this activity as callback, and requestAuthorityDoing records a result for each of the codes y15,
 * y17, y18, y27 and y27a1. Each goTo method checks its code with isHaveAuthority, then either
 * navigates or shows the shared no-permission toast.
 */
package com.tormevik.android.megatron.app.flutter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.flutter.recordmanage.util.RecordManageUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class SecurityGovernanceIndexActivity extends CommonFlutterActivity implements RequestAuthorityTaskCallback {

    /**
     * Defaults to false and stays false unless the launching Intent carries a true isPlatform
     * extra.
     */
    private boolean isPlatform = false;

    /**
     * Toast text shown on every denied navigation; it tells the user they lack access and should
     * contact the super administrator.
     */
    private static final String noAuthorityMessage = "当前无访问权限，请联系超级管理员";

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> params) {
        // Sends isPlatform as it stands at call time; before initFlutterActivity reads the extra,
        // it is still false.
        params.put("isPlatform", isPlatform);
    }

    public void goToDrivingBehavior() {
        if (isHaveAuthority("y18")) {
            AppRouterTool.goToDrivingBehaviorActivity(this);
        } else {
            ToastUtil.tosatMessage(this, noAuthorityMessage);
        }
    }

    public void goToRecordManagement() {
        if (isHaveAuthority("y17")) {
            RecordManageUtil.goToRecordManageIndex(activity);
        } else {
            ToastUtil.tosatMessage(this, noAuthorityMessage);
        }
    }

    public void goToSafeCodeRuleSetting(String associationId) {
        // Code y27a1 gates rule setting separately from y27, so a user may be able to open the
        // safe code index and still be refused here.
        if (isHaveAuthority("y27a1")) {
            AppRouterTool.goToSafeCodeRuleSettingActivity(this,associationId);
        } else {
            ToastUtil.tosatMessage(this, noAuthorityMessage);
        }
    }

    public void goToSafetyEducation() {
        if (isHaveAuthority("y15")) {
            // The study page opens through the uni-app router with the enterprise id, person id,
            // device identifier, mobile number and client type as launch parameters.
            UniAppCommonRouterTool.openAndCheckUpgrade(
                    this, UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(
                            PreferUtils.getEntId(),
                            PreferUtils.getPersonId(),
                            EquipmentUtil.getEquipment(),
                            PreferUtils.getPersonMobile(),
                            HeaderMsgUtil.clientType));
        } else {
            ToastUtil.tosatMessage(this, noAuthorityMessage);
        }
    }

    public void goToSecurityCode() {
        if (isHaveAuthority("y27")) {
            AppRouterTool.goToSafeCodeIndexActivity(this);
        } else {
            ToastUtil.tosatMessage(this, noAuthorityMessage);
        }
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SecurityGovernancePage";
        channelName = "securityGovernance";
        initMethodName = "parameterTransfer";
        isPlatform = getIntent().getBooleanExtra("isPlatform", false);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Matches call.method against five names; any other name is ignored, and no branch replies
        // through result.
        if ("recordManagement".equals(call.method)) {
            goToRecordManagement();
        } else if ("safetyEducation".equals(call.method)) {
            goToSafetyEducation();
        } else if ("securityCode".equals(call.method)) {
            goToSecurityCode();
        } else if ("drivingBehavior".equals(call.method)) {
            goToDrivingBehavior();
        } else if ("goToSafeCodeRuleSetting".equals(call.method)) {
            // associationId is read from the call arguments and passed unchecked to the
            // permission-gated navigation.
            goToSafeCodeRuleSetting(getStringParamsFromFlutterMethod(call,"associationId"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRequestAuthorityTask(this);
    }

    @Override
    public void requestAuthorityDoing() {
        // Each lookup result is stored under the same code string that the goTo methods later pass
        // to isHaveAuthority.
        addAuthority("y17", AuthorityUtil.isHaveAuthority(this, "y17"));
        addAuthority("y15", AuthorityUtil.isHaveAuthority(this, "y15"));
        addAuthority("y27", AuthorityUtil.isHaveAuthority(this, "y27"));
        addAuthority("y27a1", AuthorityUtil.isHaveAuthority(this, "y27a1"));
        addAuthority("y18", AuthorityUtil.isHaveAuthority(this, "y18"));
    }

    @Override
    public void requestAuthorityFinish() {

    }
}
