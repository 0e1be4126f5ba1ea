/*
 * Builds the notification on a channel where the platform requires one and points its tap at this
 * app's store page. Once the notification is posted, it resets PromoNotifier's count and pending
 * mark through clearReminder.
 */
package com.garmelio.kolesov.lwp.promoutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garmelio.kolesov.plasticinebeach.R;

/**
 * Fired by the alarm of PromoNotifier.scheduleReminder: posts the rate reminder, which opens this
 * app's store page, and starts the usage count over.
 */
public class ReminderReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id, so a later reminder replaces one that is still shown instead of stacking.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel for the notification to show; creating the same
            // id again does not add a second channel, so this runs on every broadcast.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.promo_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent rate = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.promo_store_details) + context.getPackageName()));
        builder.setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.promo_reminder_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, rate, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // Comes last, so the count starts over only after the reminder has been posted.
        PromoNotifier.clearReminder(context);
    }
}
