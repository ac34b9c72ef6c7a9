/*
 * Account and security menu: sets the title, shows the masked phone number and routes four rows to
 * the flows for changing the login password, changing the phone, deleting the account and binding
 * third party accounts. The password and phone rows pass the stored phone number to the next
 * screen. The phone label is filled in onResume instead of onCreate, so the number is read again
 * from preferences every time this screen returns to the front.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 账号与安全界面
 */
public class AccountSecurityActivity extends CommonActivity {

    private TextView titleText;
    private LinearLayout loginPasswordLayout;
    private LinearLayout updatePhoneLayout;
    private TextView phoneText;
    private LinearLayout logoutLayout;
    private LinearLayout otherSdkBindLayout;

    private void bindListener() {
        loginPasswordLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountSecurityActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Reads the stored number at click time, so the password flow gets the value
                // current at that moment.
                AppRouterTool.goToUpdatePasswordShowPhoneActivity(activity, PreferUtils.getPersonMobile());
            }
        });
        updatePhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountSecurityActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Like the password row, this passes the number stored at click time to the phone
                // change flow.
                AppRouterTool.goToUpdatePhoneHintActivity(activity, PreferUtils.getPersonMobile());
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountSecurityActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // No number is passed; the deletion screens read the stored number themselves.
                AppRouterTool.goToAccountLogoutHintActivity(activity);
            }
        });
        otherSdkBindLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AccountSecurityActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the third party binding screen with no extra data.
                AppRouterTool.goToOtherBindAccountActivity(activity);
            }
        });
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        loginPasswordLayout = findViewById(R.id.lltLoginPassword);
        updatePhoneLayout = findViewById(R.id.lltUpdatePhone);
        phoneText = findViewById(R.id.tvPhone);
        logoutLayout = findViewById(R.id.lltLogout);
        otherSdkBindLayout = findViewById(R.id.lltOtherSDKBind);
    }

    private void initViews() {
        // The title is set in code because the screen uses a shared title bar view.
        titleText.setText("账号与安全");
    }

    /**
     * Back handler in the shape Android needs for click handlers named in a layout; no code in
     * this class calls it.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * On first display onResume runs after onCreate, so findViews has already set phoneText.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String phone = PreferUtils.getPersonMobile();
        // Masks part of the number with asterisks before showing it; the unmasked number is still
        // what the rows above pass on.
        phone = StringUtils.convertPhoneToAsterisk(phone);
        phoneText.setText(phone);
    }
}
