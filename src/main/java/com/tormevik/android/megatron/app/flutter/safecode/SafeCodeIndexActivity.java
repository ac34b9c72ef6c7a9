/*
 * Hosts the safe-code index page in Flutter and answers its channel calls. initFlutterActivity
 * fills the inherited page name, channel name and init method name, and reads the boolean
 * "isPlatform" intent extra into platformFlag. addInitFlutterParams reads platformFlag, so it
 * reflects the intent only after initFlutterActivity has run. The channel call "pageEdit" closes
 * the screen, and "goToSafeCodeRuleSetting" opens the rule-setting screen for the associationId
 * that Flutter passes.
 */
package com.tormevik.android.megatron.app.flutter.safecode;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 安全码首页
 */
public class SafeCodeIndexActivity extends CommonFlutterActivity {

    private boolean platformFlag = false;

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> args) {
        // The flag is sent as the string "1" or "0", not as a boolean; a missing extra gives "0".
        args.put("isPlatform", platformFlag ? "1" : "0");
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SafeCodeIndexPage";
        channelName = "safeCodeIndex";
        initMethodName = "initPageParams";

        Intent intent = getIntent();
        platformFlag = intent.getBooleanExtra("isPlatform", false);
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if ("goToSafeCodeRuleSetting".equals(call.method)) {
            Object arguments = call.arguments;
            // Calls whose arguments are not a HashMap are dropped without a reply. A non-String
            // associationId also leads to no navigation.
            if (!(arguments instanceof HashMap)) {
                return;
            }
            Object associationId = ((HashMap<?, ?>) arguments).get("associationId");
            if (associationId instanceof String) {
                AppRouterTool.goToSafeCodeRuleSettingActivity(this, (String) associationId);
            }
        }
    }
}
