/*
 * Handles a deep-link URI whose "data" query parameter holds JSON. It parses that JSON into a
 * UniappCommonUriDataVO. Only when the appId equals one specific mini-program id does it build
 * vehicle-service page params from the path, pass them to
 * UniAppCommonRouterTool.openAndCheckUpgrade, and finish. Every other case (no URI, null data,
 * empty appId, or a different appId) shows the same fixed toast and finishes, so this activity
 * never stays on screen. onCreate sets the orientation, runs the superclass setup and then calls
 * initViews.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.bean.uniapp.UniappCommonUriDataVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.uniapp.util.UniAppCommonRouterTool;

/**
 * uniapp小程序通用类型的uri跳转
 */
public class UniappCommonUriActivity extends CommonActivity {

    /**
     * Shared exit for every rejected link: the toast is shown first, then the activity finishes.
     */
    private void showToastAndFinish() {
        ToastUtil.showCustomShortToast(activity, "该消息仅支持司机查看");
        finish();
    }

    private void initViews() {
        Uri data = getIntent().getData();
        if (data != null) {
            String dataValue = data.getQueryParameter("data");
            Gson gson = new Gson();
            // A missing "data" parameter gives a null dataValue, and Gson returns null for null
            // input, so that case falls through to the final else.
            UniappCommonUriDataVO dataVO = gson.fromJson(dataValue, UniappCommonUriDataVO.class);
            if (dataVO != null && StringUtils.isNotEmpty(dataVO.getAppId())) {
                // 跳转车辆服务小程序
                if ("__UNI__7C7F05E".equals(dataVO.getAppId())) {
                    GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(dataVO.getPath());
                    UniAppCommonRouterTool.openAndCheckUpgrade(activity, params);
                    // Finishes right after asking the router to open the mini-program, so this
                    // relay activity is not left in the back stack.
                    finish();
                } else {
                    showToastAndFinish();
                }
            } else {
                showToastAndFinish();
            }
        } else {
            showToastAndFinish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only API level 26 gets an unspecified orientation, and every other level is locked to
        // portrait; the call is made before super.onCreate.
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
