/*
 * Exercises the launcher activity under Robolectric: its first and later opens, each button's
 * started intent, the featured apps read from a local promo feed server, and its reaction to
 * licence results. Started intents are read back through the application's shadow and reduced by
 * what to a short string, so most checks compare strings. waitFor idles the main looper while
 * background loads finish. The Wallpapers shadow lets a test choose which live wallpaper reports
 * as active, and stopServer resets it and stops any feed server after each test.
 */
package com.garmelio.kolesov.plasticinebeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelio.kolesov.lwp.licenseutils.KM_CheckLicenseActivity;
import com.garmelio.kolesov.lwp.promoutils.PromoLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import promofeed.PromoFeedServer;

/**
 * The launcher as it opens, its buttons, the featured apps from the feed, the licence result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherTest.Wallpapers.class)
public class LauncherTest {
	/**
	 * VIEW is the prefix what produces for a view intent and STORE extends it to a store details
	 * URI, so a row only adds the package or the rest of the URI.
	 */
	static final String VIEW = Intent.ACTION_VIEW + " ", STORE = VIEW + "market://details?id=";
	static final String LINK = "https://play.google.com/store/apps/details?id=com.garmelio.kolesov.plasticinebeach";
	/**
	 * what returns a component's class name, so the licence screen is matched by its class name.
	 */
	static final String CHECK = KM_CheckLicenseActivity.class.getName();

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Started only by the feed tests and null otherwise, which stopServer checks.
	 */
	HttpServer server;
	final Application app = RuntimeEnvironment.getApplication();

	/** Replaces Robolectric's ShadowWallpaperManager, which names an API 36 class that SDK 35 lacks. */
	@Implements(WallpaperManager.class)
	public static class Wallpapers {
		static WallpaperInfo active;

		@Implementation
		protected WallpaperInfo getWallpaperInfo() {
			return active;
		}
	}

	@After
	public void stopServer() {
		Wallpapers.active = null;
		// stop(0) closes the server without waiting, which frees port 18089 for the next test.
		if (server != null) server.stop(0);
	}

	/** A started intent as its component's class, "action data", "action text" or "chooser …". */
	static String what(Intent i) {
		// An explicit intent reduces to its class name. A chooser is unwrapped recursively, so a
		// chooser around ACTION_SEND with text T reads 'chooser android.intent.action.SEND T'. Any
		// other intent gives its data URI, or its EXTRA_TEXT string when there is no data.
		if (i.getComponent() != null) return i.getComponent().getClassName();
		if (Intent.ACTION_CHOOSER.equals(i.getAction())) return "chooser " + what(i.<Intent>getParcelableExtra(Intent.EXTRA_INTENT));
		return i.getAction() + " " + (i.getData() != null ? i.getData() : i.getStringExtra(Intent.EXTRA_TEXT));
	}

	static String next() {
		// Pops the most recently started activity intent; null means none are left.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : what(i);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until done, for at most 5 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of idling plus a 20 ms sleep bound the wait to about 5 s; the assert fails
		// the test once i reaches 250.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 250);
			idle();
			Thread.sleep(20);
		}
	}

	/** A launch after the first start, its licence result delivered, its started intents cleared. */
	KMLWPLauncherActivity launch() {
		// With FirstStart written as true, the open skips the wallpaper preview that the
		// first-open test sees; clearing the queue then drops the licence screen's intent, so each
		// test reads only its own.
		app.getSharedPreferences("PlasticineBeachSettingsLWPLauncher", 0).edit().putBoolean("FirstStart", true).commit();
		KMLWPLauncherActivity a = Robolectric.buildActivity(KMLWPLauncherActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		return a;
	}

	@Test
	public void openChecksLicenceSetsUpOnceAndSchedulesReminder() {
		// With UsageCount at 3, the first open schedules no alarm and the second one does, in step
		// with the reminder falling due at the fifth use.
		app.getSharedPreferences("PromoNotifier", 0).edit().putInt("UsageCount", 3).commit();
		KMLWPLauncherActivity a = Robolectric.buildActivity(KMLWPLauncherActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.FeaturedApps).getVisibility());
		// Latest first: setup() idled the main looper, delivering licence result 0.
		assertEquals(CHECK, next());
		// Under the licence screen lies the wallpaper preview the first open starts; after it the
		// queue must be empty.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(app).getNextStartedActivity().getAction());
		assertNull(next());
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

		// A second open, now past first start, starts only the licence screen and schedules the
		// reminder 5,600,000 ms (93 min 20 s) ahead, within a second.
		Robolectric.buildActivity(KMLWPLauncherActivity.class).setup();
		idle();
		assertEquals(CHECK, next());
		assertNull(next());
		assertEquals(5600000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime(), 1000);
	}

	@Test
	public void setWallpaperOpensPreviewOrChooserWithToast() {
		KMLWPLauncherActivity a = launch();
		TextView set = a.findViewById(R.id.buttonSetLWP);
		assertEquals(a.getString(R.string.lwp_launcher_setuplwp), set.getText().toString());
		// The preview action resolves by default, so it starts directly, names this app's
		// wallpaper service as its component and shows the plain press-set toast.
		set.performClick();
		Intent preview = shadowOf(app).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(app, PlasticineBeach.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertEquals(a.getString(R.string.lwp_launcher_pressset), ShadowToast.getTextOfLatestToast());

		// No activity takes the preview action; only the chooser resolves.
		shadowOf(app).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		set.performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals("In the list, choose Plasticine Beach", text.getText().toString());
	}

	@Test
	public void activeWallpaperMakesTheButtonAnOkThatCloses() throws Exception {
		// Reports this app's own wallpaper service as active: the first service in the package
		// that declares the wallpaper interface, read with its meta-data.
		Wallpapers.active = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0));
		KMLWPLauncherActivity a = launch();
		TextView set = a.findViewById(R.id.buttonSetLWP);
		assertEquals(a.getString(R.string.lwp_launcher_OkClose), set.getText().toString());
		// In that state the button only finishes the activity and starts nothing.
		set.performClick();
		assertTrue(a.isFinishing());
		assertNull(next());
	}

	@Test
	public void eachButtonStartsItsIntent() {
		KMLWPLauncherActivity a = launch();
		// The share URIs carry the store link encoded once with Uri.encode.
		String share = Uri.encode(LINK);
		Object[][] table = {
			{R.id.buttonSettings, PlasticineBeachSettings.class.getName()},
			{R.id.buttonRateUs, STORE + "com.garmelio.kolesov.plasticinebeach"},
			{R.id.buttonMoreApps, VIEW + "market://search?q=pub:Studio Example"},
			{R.id.ButtonShareGooglePlus, VIEW + "https://plus.google.com/share?url=" + share},
			{R.id.buttonShareFacebook, VIEW + "https://www.facebook.com/sharer/sharer.php?u=" + share},
			{R.id.buttonShareTwitter, VIEW + "https://twitter.com/intent/tweet?url=" + share},
			{R.id.buttonShareWithFriends, "chooser " + Intent.ACTION_SEND + " " + LINK},
			{R.id.imageButtonFollowGPlus, VIEW + "https://studio.example/googleplus"},
			{R.id.imageButtonFollowFB, VIEW + "https://studio.example/facebook"},
			{R.id.imageButtonFollowTwitter, VIEW + "https://studio.example/twitter"},
			{R.id.PlayPadPromoButton, STORE + "com.studio.example.playpad"},
		};
		// Each click's intent is popped at once, so a button that starts nothing, or the wrong
		// intent, fails its own row.
		for (Object[] row : table) {
			a.findViewById((Integer) row[0]).performClick();
			assertEquals(row[1], next());
		}
	}

	@Test
	public void twoPromosFromTheFeedFillBothSlots() throws Exception {
		// Serves the stub feed directory on port 18089; both icons must be set before the names
		// and clicks are checked.
		server = PromoFeedServer.start(18089, new File("stubs/promofeed/www"));
		KMLWPLauncherActivity a = launch();
		ImageView icon1 = a.findViewById(R.id.featuredApp1ICO), icon2 = a.findViewById(R.id.featuredApp2ICO);
		waitFor(() -> icon1.getDrawable() != null && icon2.getDrawable() != null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.FeaturedApps).getVisibility());
		assertEquals("Plasticine Puzzle", ((TextView) a.findViewById(R.id.featuredApp1Name)).getText().toString());
		assertEquals("Plasticine Garden", ((TextView) a.findViewById(R.id.featuredApp2Name)).getText().toString());
		// API14_10 opens the store page of the first slot's promo and API14_1 that of the second.
		a.findViewById(R.id.API14_10).performClick();
		assertEquals(STORE + "com.studio.example.puzzle", next());
		a.findViewById(R.id.API14_1).performClick();
		assertEquals(STORE + "com.studio.example.garden", next());
	}

	@Test
	public void badEntrySkippedAloneOnePromoKeepsBlockHidden() throws Exception {
		// The first entry has no package or icon and must be dropped alone, leaving one promo,
		// which is not enough to show the featured block.
		Files.write(new File(dir.getRoot(), "feed.json").toPath(), ("{\"promos\":[{\"name\":\"Bad\"},"
				+ "{\"name\":\"Puzzle\",\"package\":\"p.z\",\"icon\":\"p.png\"}]}").getBytes());
		server = PromoFeedServer.start(18089, dir.getRoot());
		KMLWPLauncherActivity a = launch();
		waitFor(() -> a.promoManager.getPromoCount() == 1);
		assertEquals("Puzzle", a.promoManager.getPromo(0).getString("name"));
		assertEquals(View.GONE, a.findViewById(R.id.FeaturedApps).getVisibility());
	}

	@Test
	public void anUnreachableFeedLeavesNoPromos() throws Exception {
		// No server is started, so the load fails; the listener must still be called, with zero
		// promos.
		PromoLoader loader = new PromoLoader(app);
		boolean[] told = {false};
		loader.setListener(() -> told[0] = true);
		loader.loadPromos();
		waitFor(() -> told[0]);
		assertEquals(0, loader.getPromoCount());
	}

	@Test
	public void licenceResultSwapsBlocksRetryOpensLicenceScreen() {
		KMLWPLauncherActivity a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.proverka).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.RateUs).getVisibility());
		// Result 2 swaps the checking block for the rate block once the looper idles, and starts
		// nothing.
		a.onResult(2);
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.proverka).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.RateUs).getVisibility());
		assertNull(next());
		// Result 1 starts the licence screen at once, before any idle; after idling the checking
		// block is back, and the retry button opens the licence screen again.
		a.onResult(1);
		assertEquals(CHECK, next());
		idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.proverka).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.RateUs).getVisibility());
		a.findViewById(R.id.buttonRetryCheckLicense).performClick();
		assertEquals(CHECK, next());
	}
}
