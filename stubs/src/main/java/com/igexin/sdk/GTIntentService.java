// Stand-in for the Getui push SDK: the app's service that the push SDK tells of its client id, online state and messages; onStartCommand hands each event to the matching method.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Only three of the seven callbacks are ever called here: client id, online state and service pid.
 * The real SDK also delivers pass-through messages, command results and notification events.
 */
public abstract class GTIntentService extends Service {

    /** Action a service declares in the manifest so the SDK finds it. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    static final String EXTRA_EVENT = "gt_event";
    static final String EXTRA_VALUE = "gt_value";
    static final String EVENT_CLIENT_ID = "clientId";
    static final String EVENT_ONLINE_STATE = "onlineState";
    static final String EVENT_SERVICE_PID = "servicePid";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String event = intent.getStringExtra(EXTRA_EVENT);
            if (EVENT_CLIENT_ID.equals(event)) {
                onReceiveClientId(this, intent.getStringExtra(EXTRA_VALUE));
            } else if (EVENT_ONLINE_STATE.equals(event)) {
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_VALUE, false));
            } else if (EVENT_SERVICE_PID.equals(event)) {
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_VALUE, 0));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
