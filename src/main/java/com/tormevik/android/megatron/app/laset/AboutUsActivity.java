/*
 * Shows the about screen, with the app version label and two rows that open privacy policy pages,
 * plus public handlers for going back and checking for an update. onCreate inflates the layout,
 * then initViews looks up the views and fills in the version, then bindListener attaches the row
 * listeners. That order is needed because the listeners are set on fields that initViews assigns.
 * Each row listener makes its own ClickMethodProxy on first use and skips navigation whenever the
 * proxy reports that the click is to be swallowed.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.update.util.UpdateAppUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Locale;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends CommonActivity {

    /**
     * Set once in initViews; it is not refreshed later, even if the version check installs an
     * update.
     */
    private TextView versionText;
    private LinearLayout ymPrivacyLayout; //隐私政策父布局
    private LinearLayout ymUserPrivacyLayout; //用户隐私政策父布局

    private void bindListener() {
        ymPrivacyLayout.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept for the listener's lifetime, so every later
            // click on this row goes through the same proxy instance.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result means the proxy swallowed this click, so the page is not opened;
                // the string key names this listener's anonymous class and method.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AboutUsActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });
        ymUserPrivacyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/AboutUsActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Same pattern as the privacy row above, but this row opens the user privacy page.
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });
    }

    private void initViews() {
        versionText = findViewById(R.id.tvVersion);
        ymPrivacyLayout = findViewById(R.id.lltYMPrivacy);
        ymUserPrivacyLayout = findViewById(R.id.lltYMUserPrivacy);

        // The version from SystemTool is appended to a fixed prefix, so a version of 2.3.1 is
        // shown as 版本号V2.3.1.
        versionText.setText(String.format("版本号V%s", SystemTool.getAppVersion(aty)));
    }


    /**
     * Public with a single View parameter, the shape Android needs for click handlers named in a
     * layout; nothing in this class calls it directly.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    public void onCheckVersion_Click(View view) {
        // The fixed query carries the app id and environment, and SystemTool.getCpuInfo() fills
        // the bitVersion parameter; the locale only affects formatting, which a %s string does not
        // change.
        String url = String.format(Locale.getDefault(),
                "https://mp.example/internalSystem/program/getNewVersion?appId=ANDROID_ENT&environment=prod&bitVersion=%s",
                SystemTool.getCpuInfo());
        // The update check is handed the built URL and this activity as its host.
        UpdateAppUtil.checkUpdateApp(activity, true, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById finds nothing without it.
        setContentView(R.layout.activity_about_us);

        initViews();
        bindListener();
    }
}
