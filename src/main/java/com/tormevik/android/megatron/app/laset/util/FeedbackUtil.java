/*
 * Connects screenshot detection to the feedback screen through two local broadcasts. init starts
 * ScreenshotService and registers two receivers. The first handles ACTION_NEW_SCREENSHOT: it
 * passes the image path to FeedbackService unless LAFeedbackActivity is already the top activity.
 * The second handles ACTION_FEEDBACK_CLICK and opens LAFeedbackActivity with the path and a type.
 * Nothing here unregisters the receivers, so each init call adds another pair and each broadcast
 * is then handled once per pair.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormevik.android.common.resource.service.FeedbackService;
import com.tormevik.android.common.resource.service.ScreenshotService;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.megatron.app.laset.LAFeedbackActivity;

public class FeedbackUtil {

    public static final String TAG = FeedbackUtil.class.getSimpleName();

    /**
     * Compares the simple class name of the top activity from ActivityStack with
     * LAFeedbackActivity's. An empty stack, which gives a null top, counts as not on top.
     */
    private static boolean isFeedbackActivityOnTop() {
        Activity activity = ActivityStack.create().topActivity();

        if (activity != null) {
            return LAFeedbackActivity.class.getSimpleName().equals(activity.getClass().getSimpleName());
        } else {
            return false;
        }
    }

    public static void init(Context context) {
        context.startService(new Intent(context, ScreenshotService.class));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive: ACTION_NEW_SCREENSHOT");

                // A screenshot taken while the feedback screen is in front starts no
                // FeedbackService.
                if (!isFeedbackActivityOnTop()) {
                    String imagePath = intent.getStringExtra("imagePath");
                    Intent intent1 = new Intent(context, FeedbackService.class);
                    intent1.putExtra("imagePath", imagePath);
                    context.startService(intent1);
                } else {
                    Log.w(TAG, "onReceive: top activity is feedback");
                }
            }
        }, new IntentFilter("ACTION_NEW_SCREENSHOT"));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive: ACTION_FEEDBACK_CLICK");

                String imagePath = intent.getStringExtra("imagePath");
                // If the broadcast carries no "type" extra, the type is 0.
                int type = intent.getIntExtra("type", 0);
                Intent intent1 = new Intent(context, LAFeedbackActivity.class);
                intent1.putExtra("imagePath", imagePath);
                intent1.putExtra("type", type);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK; the receiver's context is not guaranteed to be one.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }, new IntentFilter("ACTION_FEEDBACK_CLICK"));
    }

}
