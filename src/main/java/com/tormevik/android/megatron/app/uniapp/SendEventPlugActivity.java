/*
 * Acts as a bridge page with no content of its own. It reads an event type from the intent, posts
 * the matching refresh event for cars, drivers or security on the default EventBus, and closes at
 * once. An unrecognised type posts nothing and still closes.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.examine.SecurityRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bean.uniapp.OnSendEventDTO;

import org.greenrobot.eventbus.EventBus;

public class SendEventPlugActivity extends CommonActivity {

    private int eventType;

    private void initViews() {
        // The field's initial value of 0 is the default when the extra is missing.
        eventType = getIntent().getIntExtra("eventType", eventType);
        if(eventType == OnSendEventDTO.EVENT_ADD_CAR_SUCCESS){
            EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.All));
        }else if(eventType == OnSendEventDTO.EVENT_ADD_DRIVER_SUCCESS){
            EventBus.getDefault().post(new UpdateDriverEvent());
        } else if(eventType == OnSendEventDTO.EVENT_SECURITY_UPCOMING_SUCCESS){
            EventBus.getDefault().post(new SecurityRefreshEvent());
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is set before super.onCreate. API 26 stays unspecified, and all other levels
        // lock to portrait.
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
