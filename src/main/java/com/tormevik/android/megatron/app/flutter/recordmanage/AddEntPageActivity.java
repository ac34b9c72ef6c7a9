/*
 * Hosts the "/AddEntPage" Flutter page on the "AddEnt" channel and handles one call from it: on
 * "addEntSuccessHandle" it broadcasts an UpdateAssociationEntEvent through EventBus and then
 * closes.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import androidx.annotation.NonNull;

import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.flutter.common.CommonFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;

public class AddEntPageActivity extends CommonFlutterActivity {

    @Override
    protected void initFlutterActivity() {
        pageName = "/AddEntPage";

        channelName = "AddEnt";

        initMethodName = "initPage";
    }

    @Override
    protected void onAndroidMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Any other method name is ignored and the result is never answered, so the page stays
        // open.
        if ("addEntSuccessHandle".equals(call.method)) {
            EventBus.getDefault().post(new UpdateAssociationEntEvent());
            finish();
        }
    }
}
