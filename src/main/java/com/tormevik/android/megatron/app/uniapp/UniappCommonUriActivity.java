/*
 * Handles an incoming URI whose data query parameter holds JSON with a uniapp app id and a path.
 * Only one app id is accepted. For it, the page builds vehicle-service parameters from the stored
 * person and enterprise preferences, device info, client type and the JSON path, opens the uniapp
 * with an upgrade check, and closes. A missing URI, an empty app id or any other id shows a toast
 * through showDriverOnlyMessage and closes.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.uniapp.UniappCommonUriDataVO;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * uniapp通用Uri跳转页
 */
public class UniappCommonUriActivity extends CommonActivity {

    /**
     * Shared exit for every rejected URI: a toast, then finish.
     */
    private void showDriverOnlyMessage() {
        ToastUtil.tosatMessage(activity, "该消息仅支持司机查看");
        finish();
    }

    private void initViews() {
        // 解析Uri中传过来的数据
        Uri uri = getIntent().getData();
        if(uri == null){
            showDriverOnlyMessage();
            return;
        }

        // Gson returns null for a null string, so a URI without the data parameter falls into the
        // null check below.
        String jsonStr = uri.getQueryParameter("data");
        Gson gson = new Gson();
        UniappCommonUriDataVO dataVO = gson.fromJson(jsonStr, UniappCommonUriDataVO.class);
        if(dataVO == null || !StringUtils.isNotEmpty(dataVO.getAppId())){
            showDriverOnlyMessage();
            return;
        }

        // Only this exact app id is routed; any other non-empty id is rejected like a missing one.
        if("__UNI__7C7F05E".equals(dataVO.getAppId())){
            GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                    PreferUtils.getPersonId(),EquipmentUtil.getEquipment(),PreferUtils.getEntId(),
                    PreferUtils.getEntName(),PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType,
                    dataVO.getPath());
            UniAppCommonRouterTool.openAndCheckUpgrade(activity, params);
            // The page closes right after launching the uniapp.
            finish();
        } else {
            showDriverOnlyMessage();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is set before super.onCreate. API 26 stays unspecified, and all other levels
        // lock to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

}
