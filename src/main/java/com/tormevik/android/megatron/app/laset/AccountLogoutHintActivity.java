/*
 * Shows the notices for deleting an account and requires the user to tick a consent box before
 * applying. checkParams holds the single validation rule: updateApplyButton calls it silently to
 * pick the button background, and the apply click calls it with the hint shown. A passing click
 * shows a loading dialog and asks the server whether the account, identified by the stored phone
 * number, may be deleted; success opens the phone display step and failure shows the server's
 * message. When immersive mode is on, the close icon is moved down by the status bar height.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.LogoutCheckDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 账号注销注意事项提醒界面
 */
public class AccountLogoutHintActivity extends CommonActivity {

    private ImageView closeImage;
    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private Button applyLogoutButton;

    /**
     * Returns true only when the box is ticked; isShowHint decides whether the failure message is
     * shown. msg stays null when every check passes, so the isNotEmpty test is what separates pass
     * from fail, and further checks can set msg in the same way.
     */
    private boolean checkParams(boolean isShowHint) {
        String msg = null;
        if (!agreementCheckBox.isChecked()) {
            msg = "请先勾选自愿须知";
        }
        if (StringUtils.isNotEmpty(msg)) {
            if (isShowHint) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Acts only when immersive mode is enabled; the cast requires the icon's parent to be a
     * RelativeLayout. Because the height is added with +=, a margin of 16px and a status bar of
     * 24px give 40px, and a second call would add it again, so this runs once from initViews.
     */
    private void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(layoutParams);
        }
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        agreementLayout = findViewById(R.id.lltAgreement);
        agreementCheckBox = findViewById(R.id.cbAgreement);
        applyLogoutButton = findViewById(R.id.btnApplyLogout);
    }

    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutHintActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // Tapping anywhere on the agreement row flips the box, and that change fires the
        // checked-change listener below, so the button style also updates on row taps.
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutHintActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });
        // Not debounced, so the button style follows every state change at once, whether it comes
        // from the box or from the row.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateApplyButton();
            }
        });

        applyLogoutButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountLogoutHintActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // The button is only restyled and never disabled, so clicks still arrive here
                // while the box is unticked; passing true shows the hint in that case.
                if (checkParams(true)) {
                    requestLogoutCheck();
                }
            }
        });
    }

    private void initViews() {
        drawImvCloseMarginTop();

        // Sets the starting background from whatever checked state the layout gives the box,
        // before any listener exists to do it.
        updateApplyButton();
    }

    private void updateApplyButton() {
        if (checkParams(false)) {
            applyLogoutButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            applyLogoutButton.setBackgroundResource(R.drawable.btn_bg_disable_c6c7c9_6dp);
        }
    }

    private void requestLogoutCheck() {
        // Shown before the request starts; only onFinish below dismisses it, not the success or
        // failure branches.
        getLoadDialog().show();
        LogoutCheckDTO dto = new LogoutCheckDTO();
        // The server identifies the account by the phone number stored in preferences.
        dto.setLoginName(PreferUtils.getPersonMobile());
        RetrofitManager.createUnicronService().logoutCheck(dto).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // The server accepted the check, so the flow moves on to the screen that shows the
                // phone number and sends a code.
                AppRouterTool.goToAccountLogoutShowPhoneActivity(activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                // On a refused check the user stays on this screen and sees the message text from
                // the server.
                showMessage(result.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout_hint);

        findViews();
        // initViews must follow findViews, because updateApplyButton and drawImvCloseMarginTop use
        // the view fields that findViews sets.
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}
