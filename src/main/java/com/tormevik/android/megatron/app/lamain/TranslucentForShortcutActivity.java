/*
 * Translucent pass-through activity for shortcut launches. It reads a shortcut type from the data
 * URI or from an int extra, taking a serviceId only for type 1002, and wraps both in a
 * ShortcutEvent. If the app is already running and the user is logged in with a login enterprise,
 * it routes directly after a short delay. Otherwise it posts the event as sticky for later
 * handling. It finishes itself in every case.
 */
package com.tormevik.android.megatron.app.lamain;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.ActivityUtils;
import com.tormevik.android.megatron.app.LogisAPP;
import com.tormevik.android.megatron.app.bean.lamain.ShortcutEvent;
import com.tormevik.android.megatron.app.lamain.util.ShortcutUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class TranslucentForShortcutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API level 26 the orientation is left unspecified; every other level is locked to
        // portrait. This is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        handleShortcutIntent();
    }

    private void handleShortcutIntent() {
        int type;
        String serviceId = null;

        if (getIntent().getData() != null) {
            // The URI query "type" goes through StringUtils.toInt; serviceId stays null unless the
            // type is 1002.
            type = StringUtils.toInt(getIntent().getData().getQueryParameter("type"));
            if (type == 1002) {
                serviceId = getIntent().getData().getQueryParameter("serviceId");
            }
        } else {
            // Without a data URI the type comes from the extra, defaulting to 0.
            type = getIntent().getIntExtra("type", 0);
        }

        final ShortcutEvent event = new ShortcutEvent(type);
        event.setExtra(serviceId);

        // More than one tracked activity is treated as the app already running.
        if (ActivityUtils.getActivityList().size() > 1) {
            Logger.d("已启动");
            if (PreferUtils.getIsLogin()) {
                Logger.d("已登录");
                // A logged-in user with no login enterprise gets saveIsLogin called and the event
                // posted for later handling.
                if (PreferUtils.getUserInfoCheckByPfM().getLoginEnt() == null) {
                    PreferUtils.saveIsLogin();
                    Logger.d("跳创建企业页面");
                    EventBus.getDefault().postSticky(event);
                } else {
                    Logger.d("直接打开应用页面");
                    final int shortcutType = type;
                    final String shortcutServiceId = serviceId;
                    // The type and serviceId are copied into finals for the Runnable, which fires
                    // 100 ms later, after finish() has already been called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShortcutUtil.disposeSkipResult(TranslucentForShortcutActivity.this, shortcutType, shortcutServiceId);
                        }
                    }, 100);
                }
            } else {
                Logger.d("跳登录");
                EventBus.getDefault().postSticky(event);
            }
        } else {
            Logger.d("未启动");
            // Posted sticky so a subscriber that registers after the LogisAPP activity starts
            // still receives it.
            EventBus.getDefault().postSticky(event);
            startActivity(new Intent(this, LogisAPP.class));
        }
        finish();
    }
}
