// Stand-in for the vivo push SDK: the push environment (app context, callback class lookup, chain timeout).
package com.vivo.push.restructure;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class PushEnv {

    /** Finds the app's callback class for a message action. */
    public interface CallbackResolver {
        String resolveCallbackClass(Context context, String action);
    }

    private static final PushEnv INSTANCE = new PushEnv();

    private Context context;
    private long timeout = 5000L;
    private CallbackResolver callbackResolver = new CallbackResolver() {
        /** The receiver of this package that handles the action (as declared in the manifest). */
        @Override
        public String resolveCallbackClass(Context context, String action) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> infos = context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
            if (infos == null || infos.isEmpty() || infos.get(0).activityInfo == null) {
                return null;
            }
            return infos.get(0).activityInfo.name;
        }
    };

    private PushEnv() {
    }

    public static PushEnv getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized CallbackResolver getCallbackResolver() {
        return callbackResolver;
    }

    public synchronized void setCallbackResolver(CallbackResolver resolver) {
        this.callbackResolver = resolver;
    }

    public synchronized long getTimeout() {
        return timeout;
    }

    public synchronized void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
