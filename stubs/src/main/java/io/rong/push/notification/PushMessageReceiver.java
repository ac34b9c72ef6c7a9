// Stand-in for the RongCloud push SDK: the app's receiver of push notifications (both API generations); no push arrives from a cloud here, but an intent with ACTION_ARRIVED/ACTION_CLICKED and the notification's extras is handed to the matching method.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushNotificationMessage message = PushNotificationMessage.fromBundle(intent.getExtras());
        PushType type = PushType.getType(intent.getStringExtra(EXTRA_PUSH_TYPE) == null ? "RONG" : intent.getStringExtra(EXTRA_PUSH_TYPE));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, type, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, type, message);
        }
    }

    /** 5.x form; by default it hands on to the 4.x form. */
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return onNotificationMessageArrived(context, message);
    }

    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        return onNotificationMessageClicked(context, message);
    }

    /** 4.x form. */
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }

    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        return false;
    }
}
