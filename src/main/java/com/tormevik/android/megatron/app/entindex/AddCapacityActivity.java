/*
 * Shows two entry buttons for adding capacity, each visible only when the user holds the matching
 * button authority, and routes to the chosen add screen. onCreate binds the views, starts the
 * authority task, whose finish step sets each button's visibility from the stored results, and
 * then attaches the click handlers. A click checks the code permission again before routing and
 * closing. Tapping the outer layout just closes, and Back closes with an OK result that asks the
 * caller to refresh.
 */
package com.tormevik.android.megatron.app.entindex;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.cordova.info.infodata.OpenUrlResultInfo;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

/**
 * 添加运力
 */
public class AddCapacityActivity extends CommonActivity {
    // 添加自有运力
    private TextView addSelfCarView;
    // 添加合作运力
    private TextView addCoopCarView;
    // 添加运力布局
    private LinearLayout capacityLayout;

    /**
     * 绑定监听
     */
    private void bindListener() {
        // The button code passed here is the same one checked in requestButtonAuthority. The add
        // screen opens, and this activity finishes, only inside the success callback, so a denied
        // check leaves the screen as it is.
        addSelfCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0012", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddSelfCar(activity);
                        finish();
                    }
                });
            }
        });

        addCoopCarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0013", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddCoopCar(activity);
                        finish();
                    }
                });
            }
        });

        // A tap on the outer layout closes the screen without calling setResult, unlike
        // onBackPressed.
        capacityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 查找控件
     */
    private void findViews() {
        addSelfCarView = findViewById(R.id.tvAddSelfCar);
        addCoopCarView = findViewById(R.id.tvAddCoopCar);
        capacityLayout = findViewById(R.id.lltAddCapacity);
    }

    /**
     * 初始化权限
     */
    private void initAuthority() {
        requestButtonAuthority();
    }

    /**
     * 请求按钮权限
     */
    private void requestButtonAuthority() {
        // requestAuthorityDoing stores each code's result through addAuthority, and
        // requestAuthorityFinish reads them back with isHaveAuthority, so the finish step depends
        // on the doing step having recorded both codes. A button whose code reads as not granted
        // is set to GONE and takes no layout space.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean isHavingAddSelfCarAuhority = AuthorityUtil.isHaveButtonAuthority(activity, "0012");
                boolean isHaveAddCooperateCarAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "0013");

                addAuthority("0012", isHavingAddSelfCarAuhority);
                addAuthority("0013", isHaveAddCooperateCarAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                addSelfCarView.setVisibility(isHaveAuthority("0012") ? View.VISIBLE : View.GONE);
                addCoopCarView.setVisibility(isHaveAuthority("0013") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /***
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK with an OpenUrlResultInfo under the "OBJECT" key, and its
        // refresh flag is true.
        Intent intent = new Intent();
        OpenUrlResultInfo openUrlResultInfo = new OpenUrlResultInfo();
        openUrlResultInfo.setRefresh(true);

        intent.putExtra("OBJECT", openUrlResultInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API level 26 exactly the orientation is left unspecified, and on every other level
        // the screen is locked to portrait. The request is made before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_capacity);

        // findViews must run first because the authority finish callback and the click listeners
        // both use the view fields.
        findViews();
        initAuthority();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
