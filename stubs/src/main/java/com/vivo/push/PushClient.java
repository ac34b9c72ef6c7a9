// Stand-in for the vivo push SDK: no vivo push service here; init registers at once and answers with a client (registration) id, and no messages arrive from outside.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.sdk.PushMessageCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushClient {

    /** Intent extra of a pass-through message's text. */
    public static final String EXTRA_CONTENT = "content";

    private static final PushClient INSTANCE = new PushClient();
    private static final Set<String> ALLOWED_PACKAGES = Collections.synchronizedSet(new HashSet<String>());

    private Context context;
    private String regId;

    private PushClient() {
    }

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public static PushClient getInstance(Context context) {
        INSTANCE.init(context);
        return INSTANCE;
    }

    /** Packages whose messages this client may hand on: the app's own once initialised. */
    public static Set<String> getAllowedPackages() {
        return ALLOWED_PACKAGES;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ALLOWED_PACKAGES.add(this.context.getPackageName());
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized String getRegId() {
        return regId;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    /** Hands a message intent to the app's callback: its content if it carries one, else the registration id. */
    public int dispatchMessage(Intent intent, PushMessageCallback callback) {
        if (intent == null || callback == null) {
            return 2808;
        }
        Context ctx;
        String id;
        synchronized (this) {
            ctx = context;
            id = regId;
        }
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (content != null) {
            callback.onTransmissionMessage(ctx, content);
        } else {
            callback.onReceiveRegId(ctx, id);
        }
        return 0;
    }
}
