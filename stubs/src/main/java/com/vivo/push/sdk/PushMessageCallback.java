// Stand-in for the vivo push SDK: what the app is told (its registration id, a pass-through message).
package com.vivo.push.sdk;

import android.content.Context;

public interface PushMessageCallback {
    void onReceiveRegId(Context context, String regId);

    void onTransmissionMessage(Context context, String content);
}
