/*
 * Builds and posts status-bar notifications on a single channel whose id is the application
 * package name. createForegroundNotificationChannel registers that channel at low importance.
 * getNotificationBuilder returns a preconfigured builder tagged with the same channel id on
 * Android O and later. showNotification registers the channel again, this time at high importance,
 * and then posts the notification. Because the builder and both channel registrations all use the
 * package name as the channel id, notifications built here go to that one channel without any
 * extra setup.
 */
package com.tormevik.android.common.resource.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * 通知栏工具
 */
public class NotificationManagerUtil {


    /**
     * 创建前台应用通知渠道（从O开始）
     * @param context 上下文对象
     */
    public static void createForegroundNotificationChannel(Context context) {
        // getSystemService can return null, so every use below checks for null first.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The channel id is the package name, the same id getNotificationBuilder sets on O and
            // later. Channels only exist from O onward, so older versions skip this step.
            NotificationChannel notificationChannel = new NotificationChannel(context.getApplicationContext().getPackageName(), "notification", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static Notification.Builder getNotificationBuilder(Context context, int icon,
                                                              String title, String message, PendingIntent pendingIntent) {
        // The application context is used, and the one icon resource id is used twice: as the
        // small icon, and decoded into a bitmap for the large icon.
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
                .setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentText(message) //通知内容
                .setContentTitle(title) //通知标题
                .setContentIntent(pendingIntent) //打开通知后面跳转的Intent
                .setWhen(System.currentTimeMillis()) //时间
                .setAutoCancel(true);//点击通知后通知消失
        // From O onward a notification must name a channel, and this id must match the channel
        // created in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getApplicationContext().getPackageName());
        }

        return builder;
    }

    /**
     * 显示通知
     *
     * @param context      上下文对象
     * @param notification 通知对象
     */
    public static void showNotification(Context context, Notification notification) {
        // The id is fixed at 0, so each call through this overload replaces the notification last
        // posted with id 0.
        showNotification(context, 0, notification);
    }

    /**
     * 显示通知
     *
     * @param context      上下文对象
     * @param tag          通知ID
     * @param notification 通知对象
     */
    public static void showNotification(Context context, int tag, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the same as in createForegroundNotificationChannel, but the
            // importance is high. This registration runs on every call, before the notification is
            // posted.
            NotificationChannel notificationChannel = new NotificationChannel(context.getApplicationContext().getPackageName(), "notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (notificationManager != null) {
            // tag is passed as the notification id. Posting again with an id that is already
            // showing updates that notification instead of adding a second one.
            notificationManager.notify(tag, notification);
        }
    }

}
