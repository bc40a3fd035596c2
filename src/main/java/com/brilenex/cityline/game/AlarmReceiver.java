/*
 * Builds a notification from the alarm intent and posts it: the title is the app name, the body is
 * the text extra, and the id extra picks which notification slot it fills.
 */
package com.brilenex.cityline.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brilenex.cityline.R;

/**
 * Posts the text of an armed line as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_ID = "id";
    private static final String CHANNEL_ID = "miko";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later require a channel; creating one whose id already exists only
        // updates its name, so doing this on every alarm still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.chat_left_avatar)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setAutoCancel(true);
        // Ids come from AlarmScheduler's list index; a missing id falls back to 0, and a repeated
        // id replaces the notification already shown with it.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
    }
}
