// Stand-in for the Getui push SDK: no Getui service here; initialize registers at once and answers the app's GTIntentService with a client id (no messages arrive).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private String clientId;
    private boolean preInitialized;
    private boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets a flag: nothing is started, unlike the real SDK.
     */
    public synchronized void preInit(Context context) {
        preInitialized = true;
    }

    public synchronized boolean isPreInitialized() {
        return preInitialized;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        synchronized (this) {
            intentService = serviceClass;
        }
        if (isPushTurnedOn(context)) {
            send(context, GTIntentService.EVENT_CLIENT_ID, getClientid(context));
        }
    }

    public void initialize(Context context) {
        String id;
        synchronized (this) {
            initialized = true;
            if (clientId == null) {
                // The client id is a random 32-hex-digit value made on the device, not one
                // assigned by the Getui server. It lasts only as long as the process.
                clientId = UUID.randomUUID().toString().replace("-", "");
            }
            id = clientId;
        }
        send(context, GTIntentService.EVENT_CLIENT_ID, id);
        send(context, GTIntentService.EVENT_ONLINE_STATE, Boolean.TRUE);
    }

    public synchronized String getClientid(Context context) {
        return initialized ? clientId : null;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return initialized;
    }

    /** Answers the online state (online once initialised) to the app's service. */
    public void queryPushOnLine(Context context) {
        send(context, GTIntentService.EVENT_ONLINE_STATE, isPushTurnedOn(context));
    }

    private void send(Context context, String event, Object value) {
        Intent intent = serviceIntent(context);
        if (intent == null) {
            return;
        }
        intent.putExtra(GTIntentService.EXTRA_EVENT, event);
        if (value instanceof Boolean) {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (Boolean) value);
        } else {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (String) value);
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // the app is not allowed to start services now: the event is dropped
        }
    }

    /** The registered service, else the one of this package that declares GTIntentService.ACTION_MESSAGE. */
    private Intent serviceIntent(Context context) {
        Class<? extends GTIntentService> cls;
        synchronized (this) {
            cls = intentService;
        }
        if (cls != null) {
            return new Intent(context, cls);
        }
        Intent query = new Intent(GTIntentService.ACTION_MESSAGE);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(query, 0);
        if (infos == null || infos.isEmpty() || infos.get(0).serviceInfo == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), infos.get(0).serviceInfo.name);
        return intent;
    }
}
