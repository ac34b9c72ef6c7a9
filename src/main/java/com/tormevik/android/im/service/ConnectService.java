/*
 * Makes sure the app is connected to Rong IM, reports the outcome and stops. When either stored
 * token is missing, it trades the globalToken kept under "personID" for a new IM token through
 * ImService.login, stores the result and connects. Otherwise it reuses the stored IM token and
 * connects only if ImTool reports the client disconnected. Each branch ends in sendResultAndStop,
 * and SyncUserDataService is started once a user id has been stored.
 */
package com.tormevik.android.im.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.server.response.LoginByTokenResponse;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.ImService;
import com.tormevik.android.im.http.RetrofitManager;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;

/**
 * Functions: 连接服务，用于获取融云token和调用融云connnect，获取并存储融云token时，里面会启动SyncUserDataService服务
 */

public class ConnectService extends CommonService {

    /**
     * Local broadcast action for the outcome; receivers read DATA_SUC as a boolean, true when the
     * client is connected.
     */
    public static final String ACTION_CONNECT_RESULT = "ACTION_CONNECT_RESULT";
    public static final String DATA_SUC = "DATA_SUC";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The work is done in onCreate, so it runs when the service is created, not on each
        // startService call while the service is alive.
        reconnectIfNeed();
    }

    private void reconnectIfNeed(){
        String loginToken   = ConfigPreference.getLoginToken(service);
        String logitalkToken= ConfigPreference.getLogitalkToken(service);
        Logger.d("hasLoginToken = %s, hasLogitalkToken = %s", !TextUtils.isEmpty(loginToken), !TextUtils.isEmpty(logitalkToken));
        // Both tokens are needed: the IM token for RongIM.connect and logitalkToken for the
        // HeaderInterceptor header, so losing either one repeats the login.
        if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(logitalkToken)){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // No check is made on globalToken here; the login reply alone decides what follows.
            String globalToken = sharedPreferences.getString("personID",null);
            Logger.d("hasGlobalToken:" + !TextUtils.isEmpty(globalToken));

            ImService imService = RetrofitManager.createImService(this);
            Call<ImResponse<LoginByTokenResponse.ResultEntity>> loginCall =
                    imService.login(globalToken);
            loginCall.enqueue(new ImCallback<LoginByTokenResponse.ResultEntity>() {
                @Override
                public void onSuccess(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                    // A success reply with an empty token counts as failure, and nothing is
                    // stored.
                    String token = response.getResult().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        ConfigPreference.saveLoginToken(service, token);
                        ConfigPreference.saveUserId(service, response.getResult().getId());
                        ConfigPreference.saveLogitalkToken(service, response.getResult().getLogitalkToken());

                        // Token and user id are saved before SyncUserDataService starts, because
                        // that service reads the user id from ConfigPreference and does nothing
                        // without it.
                        connectRongIM(token);
                        startService(new Intent(service, SyncUserDataService.class));
                    } else {
                        sendResultAndStop(false);
                    }
                }

                @Override
                public void onFailure(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                    Logger.e(response.getMessage());
                    sendResultAndStop(false);
                }
            });
        } else {
            // Sync can start before the connection check because the user id is already stored; it
            // skips the parts that were synced before.
            startService(new Intent(service, SyncUserDataService.class));
            // An already connected client is reported as success without reconnecting.
            if (ImTool.isDisconnected()){
                connectRongIM(loginToken);
            } else {
                sendResultAndStop(true);
            }
        }
    }

    private void connectRongIM(String loginToken){
        RongIM.connect(loginToken, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Logger.e("onTokenIncorrect");
                // Clearing the saved IM token makes the next start log in again through the
                // globalToken branch.
                ConfigPreference.saveLoginToken(service, null);
                sendResultAndStop(false);
            }

            @Override
            public void onSuccess(String s) {
                Logger.d("onSuccess userid:" + s);
                // The unread count broadcast goes out on each successful connect, before the
                // result broadcast.
                ImTool.sendUnreadCountBroadcast(service);
                sendResultAndStop(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("onError errorcode:" + errorCode.getValue());
                sendResultAndStop(false);
            }
        });
    }

    /**
     * Common exit: broadcasts the result within this app, then stops the service, so each branch
     * above must reach here.
     */
    private void sendResultAndStop(boolean success){
        Intent resultIntent = new Intent(ACTION_CONNECT_RESULT);
        resultIntent.putExtra(DATA_SUC, success);
        LocalBroadcastManager.getInstance(service).sendBroadcast(resultIntent);
        stopSelf();
    }
}
