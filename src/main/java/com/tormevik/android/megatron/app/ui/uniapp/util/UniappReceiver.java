/*
 * Dispatches three broadcast actions exchanged between the app and its mini-programs. A
 * token-refresh request runs TokenManager.refreshToken on a one-off background thread. A
 * refresh-complete broadcast sends the "tokens" extra as a tokenRefreshEvent to every cached
 * mini-program. A network-error broadcast routes by error code to the offline page or to the
 * menu-authority update page. Actions and codes that match nothing are ignored.
 */
package com.tormevik.android.megatron.app.ui.uniapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.common.tool.UniAppManageUtil;
import com.tormevik.android.megatron.app.retrofit.TokenManager;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * uniapp接收处理逻辑
 */
public class UniappReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("action.com.tormevik.android.megatron.app.RefreshTokenReceiver".equals(intent.getAction())) {
            final String accessToken = intent.getStringExtra("accessToken");
            // A new single-thread executor is created for each broadcast, which keeps the refresh
            // call off onReceive's main thread. The task shuts its own executor down afterwards so
            // the thread does not linger.
            final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    TokenManager.getInstance().refreshToken(accessToken);
                    executor.shutdownNow();
                }
            });
        } else if ("action.com.tormevik.android.megatron.app.RefreshTokenCompleteReceiver".equals(intent.getAction())) {
            String tokens = intent.getStringExtra("tokens");
            HashMap<String, IUniMP> uniMPCaches = UniAppManageUtil.getInstance().getUniMPCaches();
            if (!uniMPCaches.isEmpty()) {
                // Every cached mini-program receives the same tokens string.
                for (IUniMP iUniMP: uniMPCaches.values()) {
                    iUniMP.sendUniMPEvent("tokenRefreshEvent", tokens);
                }
            }

        } else if ("action.com.tormevik.android.megatron.app.NetworkErrorDialogReceiver".equals(intent.getAction())) {
            String errorCode = intent.getStringExtra("errorCode");

            // Missing login info and a login on a second device send the user offline; menu or
            // role authority changes go to the update page instead.
            if (HttpErrorCode.in(errorCode, HttpErrorCode.NO_LOGIN_INFO, HttpErrorCode.SECOND_LOGIN_EQUIPMENT)) {

                AppRouterTool.goToOfflinePage(context, errorCode);
            } else if (HttpErrorCode.in(errorCode, HttpErrorCode.UPDATE_MENU_AUTH, HttpErrorCode.UPDATE_ROLE_AUTHORITY)) {
                AppRouterTool.goToUpdateMenuAuthPage(context, errorCode);
            }
        }

    }
}
