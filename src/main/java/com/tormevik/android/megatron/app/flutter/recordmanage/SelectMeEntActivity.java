/*
 * Hosts a Flutter page for choosing an enterprise and hands the choice back to the caller as an
 * activity result; it adds no initial parameters of its own.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class SelectMeEntActivity extends CommonFlutterActivity {

    @Override
    protected void addInitFlutterParams(HashMap<String, Object> initParams) {
        super.addInitFlutterParams(initParams);
    }

    @Override
    protected void initFlutterActivity() {
        pageName = "/SelectMeEntPage";
        channelName = "selectMeEnt";
        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("pageEdit".equals(call.method)) {
            finish();
        } else if("selectEntResult".equals(call.method)){
            // The choice travels as a string under entVO, the key FindJoinRegulatoryActivity's
            // select callback reads, and RESULT_OK is set before finish so the caller receives it.
            String entDetailObjStr = getStringParamsFromFlutterMethod(call, "entVO");
            Intent intent = new Intent();
            intent.putExtra("entVO", entDetailObjStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
