/*
 * Relay activity: a Uniapp caller starts it with an integer "eventType". For each of three known
 * types it posts a SendFlutterEvent on the default EventBus, with a map holding the matching
 * FlutterEventType value under "type". It then finishes straight away for every type, without
 * setting a result.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.uniapp.OnSendEventDTO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Uniapp调用插拔式setEventActivity
 *
 */
public class SendEventPlugActivity extends CommonActivity {

    /**
     * Keeps its default of 0 when the intent has no "eventType", because that field value is
     * passed to getIntExtra as the fallback.
     */
    private int currentEventType;

    private void initViews() {
        Intent intent = getIntent();
        currentEventType = intent.getIntExtra("eventType", currentEventType);

        // Add-car success, add-driver success and security-upcoming success map to UpdateCar,
        // UpdateDriver and AgencyDataChange. Any other value posts nothing.
        if (currentEventType == OnSendEventDTO.EVENT_ADD_CAR_SUCCESS) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", FlutterEventType.UpdateCar.getType());
            EventBus.getDefault().post(new SendFlutterEvent(map));
        } else if (currentEventType == OnSendEventDTO.EVENT_ADD_DRIVER_SUCCESS) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", FlutterEventType.UpdateDriver.getType());
            EventBus.getDefault().post(new SendFlutterEvent(map));
        }else if (currentEventType == OnSendEventDTO.EVENT_SECURITY_UPCOMING_SUCCESS) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", FlutterEventType.AgencyDataChange.getType());
            EventBus.getDefault().post(new SendFlutterEvent(map));
        }
        // Runs on every path, including unknown event types.
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Same orientation rule as the other Uniapp screens here: unspecified on API 26 and
        // portrait everywhere else.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //不设置屏幕方向
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置屏幕方向为竖屏
        }
        super.onCreate(savedInstanceState);

        initViews();
    }

}
