/*
 * Hosts the safe-code rule-setting page in Flutter. initFlutterActivity reads an int "source"
 * extra and a String "associationId" extra from the launching intent, and addInitFlutterParams
 * passes both to the page. The page can close the screen with "pageEdit", or ask for the reset
 * flow with "goToSafeCodeRuleSetting". That request uses the associationId it supplies, not the
 * one stored here.
 */
package com.tormevik.android.megatron.app.flutter.safecode;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class SafeCodeRuleSettingActivity extends CommonFlutterActivity {

    public static final int SOURCE_DEFAULT = 0;// 默认来源
    public static final int SOURCE_RESET = 1;// 重置来源

    /**
     * One of SOURCE_DEFAULT or SOURCE_RESET; it falls back to SOURCE_DEFAULT when the intent has
     * no "source" extra.
     */
    private int source;
    private String associationId = "";

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> args) {
        args.put("source", source);
        args.put("associationId", associationId);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SafeCodeRuleSettingPage";
        channelName = "safeCodeRuleSetting";
        initMethodName = "initPageParams";

        Intent intent = getIntent();
        source = intent.getIntExtra("source", SOURCE_DEFAULT);
        // getStringExtra returns null when the extra is absent, so this overwrites the "" default
        // and the page then receives null.
        associationId = intent.getStringExtra("associationId");
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToSafeCodeRuleSetting".equals(call.method)) {
            Object arguments = call.arguments;
            if (!(arguments instanceof HashMap)) {
                return;
            }
            // This local shadows the associationId field; only the value sent by Flutter is used
            // for the navigation.
            Object associationId = ((HashMap<?, ?>) arguments).get("associationId");
            if (associationId instanceof String) {
                AppRouterTool.goToResetSafeCodeRuleSettingActivity(this, (String) associationId);
            }
        }
    }
}
