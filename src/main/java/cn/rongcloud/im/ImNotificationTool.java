/*
 * Raises a notification for a received message, but only when the sender is not the current user.
 */
package cn.rongcloud.im;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongNotificationManager;
import io.rong.imlib.model.Message;

public class ImNotificationTool {
    public static void notify(Context context, Message message) {
        if (!message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
            // Skips conversations for which SealAppContext.containsInQue returns true, matched by
            // conversation type and target id.
            if (!SealAppContext.getInstance().containsInQue(message.getConversationType(), message.getTargetId())) {
                RongNotificationManager.getInstance().onReceiveMessageFromApp(message);
            }
        }
    }
}
