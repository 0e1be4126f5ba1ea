/*
 * Builds store, share and follow addresses from string resources and opens them as view intents,
 * and keeps two values for the rate reminder in the PromoNotifier preference file. updateUsage
 * counts uses. Once isReminderDue sees five or more uses and no reminder pending, the caller can
 * use scheduleReminder, which sets the alarm and marks a reminder pending. ReminderReceiver then
 * posts the reminder and calls clearReminder, which zeroes the count and the pending mark, so the
 * cycle starts over.
 */
package com.garmelio.kolesov.lwp.promoutils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import com.garmelio.kolesov.lwp.KmLog;
import com.garmelio.kolesov.plasticinebeach.R;

/**
 * Store, share and follow actions of the launcher and settings screens, and the usage count
 * behind the rate reminder. The addresses are string resources in res/values/promo.xml.
 */
public class PromoNotifier {
    private static final String PREFS = "PromoNotifier";
    private static final String KEY_USAGE = "UsageCount";
    private static final String KEY_PENDING = "ReminderPending";
    /**
     * Uses 1 to 4 leave isReminderDue false; the fifth call of updateUsage makes it true.
     */
    private static final int USES_BEFORE_REMINDER = 5;

    public static void rateApp(Context context) {
        openStore(context, context.getString(R.string.promo_store_details) + context.getPackageName());
    }

    public static void showMoreApps(Context context) {
        openStore(context, context.getString(R.string.promo_more_apps));
    }

    public static void shareOnGooglePlus(Context context) {
        // The store link is percent-encoded so that its ':', '/' and '?' stay one value inside the
        // share address rather than being read as part of that address's own structure.
        openPage(context, context.getString(R.string.promo_share_googleplus) + Uri.encode(storeLink(context)));
    }

    public static void shareOnFacebook(Context context) {
        openPage(context, context.getString(R.string.promo_share_facebook) + Uri.encode(storeLink(context)));
    }

    public static void shareOnTwitter(Context context) {
        openPage(context, context.getString(R.string.promo_share_twitter) + Uri.encode(storeLink(context)));
    }

    public static void shareWithFriends(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, storeLink(context));
        // Wrapped in a chooser so the user picks the target app each time rather than a saved
        // default.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.ShareType)));
    }

    public static void followOnGooglePlus(Context context) {
        openPage(context, context.getString(R.string.promo_follow_googleplus));
    }

    public static void followOnFacebook(Context context) {
        openPage(context, context.getString(R.string.promo_follow_facebook));
    }

    public static void followOnTwitter(Context context) {
        openPage(context, context.getString(R.string.promo_follow_twitter));
    }

    public static void openPromo(Context context) {
        openStore(context, context.getString(R.string.promo_store_details)
                + context.getString(R.string.promo_playpad_package));
    }

    public static void openWebsite(Context context) {
        openPage(context, context.getString(R.string.promo_website));
    }

    public static void updateUsage(Context context) {
        SharedPreferences prefs = prefs(context);
        // This reads the count, adds one and writes it back. apply saves in the background, but
        // the in-memory value changes at once, so an isReminderDue call right after sees the new
        // count.
        prefs.edit().putInt(KEY_USAGE, prefs.getInt(KEY_USAGE, 0) + 1).apply();
    }

    public static boolean isReminderDue(Context context) {
        SharedPreferences prefs = prefs(context);
        // The pending mark keeps a second reminder from being scheduled between scheduleReminder
        // and the receiver firing, while the count is still five or more.
        return prefs.getInt(KEY_USAGE, 0) >= USES_BEFORE_REMINDER && !prefs.getBoolean(KEY_PENDING, false);
    }

    /**
     * Sets an alarm that makes ReminderReceiver post the rate reminder after delayMs.
     */
    public static void scheduleReminder(Context context, long delayMs) {
        // Request code 0 and the same intent each time give an equal PendingIntent, so scheduling
        // again replaces the earlier alarm instead of adding one.
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the device;
        // an alarm that falls due while it sleeps fires when the device next wakes.
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMs, reminder);
        prefs(context).edit().putBoolean(KEY_PENDING, true).apply();
    }

    // The wallpaper reads the preference file itself, so a change only needs noting here.
    public static void onSettingChanged(Context context, String key) {
        KmLog.logInfo("Setting changed: " + key);
    }

    // Called once the reminder is shown: the next one comes after as many uses again.
    static void clearReminder(Context context) {
        prefs(context).edit().putBoolean(KEY_PENDING, false).putInt(KEY_USAGE, 0).apply();
    }

    static void openStore(Context context, String address) {
        try {
            openPage(context, address);
        } catch (ActivityNotFoundException e) {
            // no store app on the device
            KmLog.logError("No store for " + address);
        }
    }

    /**
     * An ActivityNotFoundException from here reaches the caller; openStore is where it is caught.
     */
    private static void openPage(Context context, String address) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    private static String storeLink(Context context) {
        return context.getString(R.string.promo_store_link) + context.getPackageName();
    }

    /**
     * Every method here shares this one private file by its name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
