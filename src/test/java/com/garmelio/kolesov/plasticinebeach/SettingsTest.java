/*
 * Opens the settings screen and checks its defaults, that each preference change is stored or
 * starts its intent, and that changes count as uses toward the rate reminder. It then drives
 * PromoNotifier directly through the usage count, scheduling, the alarm firing and the
 * notification it posts. Intents are read with LauncherTest's next and what, so the expected
 * strings use the same form.
 */
package com.garmelio.kolesov.plasticinebeach;

import static com.garmelio.kolesov.plasticinebeach.LauncherTest.VIEW;
import static com.garmelio.kolesov.plasticinebeach.LauncherTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.TwoStatePreference;

import com.garmelio.kolesov.lwp.promoutils.PromoNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/**
 * The settings screen and what each change does; the rate reminder, when due and when fired.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call counts one use, the same count that preference changes add to.
	 */
	void use(int times) {
		for (int i = 0; i < times; i++) PromoNotifier.updateUsage(app);
	}

	@Test
	public void settingsCheckLicenceAndEachChangeCountsAndActs() {
		// Opening settings starts the licence screen first; popping it here leaves later reads
		// with only preference intents.
		PlasticineBeachSettings s = Robolectric.buildActivity(PlasticineBeachSettings.class).setup().get();
		assertEquals(LauncherTest.CHECK, next());
		AlarmManager alarms = s.getSystemService(AlarmManager.class);
		TwoStatePreference boat = (TwoStatePreference) s.findPreference("BoatOnOff");
		ListPreference time = (ListPreference) s.findPreference("TimeOfDay");
		assertTrue(boat.isChecked());
		assertEquals("6", time.getValue());
		// The boat switch and the time list only store their values and start nothing, as the null
		// from next shows.
		boat.setChecked(false);
		time.setValue("0");
		assertEquals("0", s.getSharedPreferences("PlasticineBeachSettings", 0).getString("TimeOfDay", null));
		assertNull(next());
		((TwoStatePreference) s.findPreference("WallpaperSettings_site")).setChecked(true);
		assertEquals(VIEW + "http://studio.example", next());
		((TwoStatePreference) s.findPreference("WallpaperSSettings_apps_more")).setChecked(true);
		assertEquals(VIEW + "market://search?q=pub:Studio Example", next());
		// Four changes so far leave no alarm; the next one is the fifth use.
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		// The fifth change is the fifth use: the reminder is due.
		((TwoStatePreference) s.findPreference("WallpaperSSettings_apps_share")).setChecked(true);
		assertEquals("chooser " + Intent.ACTION_SEND + " " + LauncherTest.LINK, next());
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void reminderDueAtFiveUsesFiresNotificationToStorePage() throws Exception {
		// Four uses are not enough and the fifth makes the reminder due; scheduling it clears that
		// state, so a sixth use does not make it due again.
		use(4);
		assertFalse(PromoNotifier.isReminderDue(app));
		use(1);
		assertTrue(PromoNotifier.isReminderDue(app));
		PromoNotifier.scheduleReminder(app, 60000L);
		use(1);
		assertFalse(PromoNotifier.isReminderDue(app));
		// The alarm is set 60000 ms ahead on the elapsed-realtime clock; sending its PendingIntent
		// and idling must post exactly one notification, which opens this app's store page.
		ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(SystemClock.elapsedRealtime() + 60000L, alarm.triggerAtTime);
		alarm.operation.send();
		LauncherTest.idle();
		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(LauncherTest.STORE + app.getPackageName(), LauncherTest.what(shadowOf(posted.get(0).contentIntent).getSavedIntent()));
		// Shown: the next reminder comes after five more uses.
		use(4);
		assertFalse(PromoNotifier.isReminderDue(app));
		use(1);
		assertTrue(PromoNotifier.isReminderDue(app));
	}
}
