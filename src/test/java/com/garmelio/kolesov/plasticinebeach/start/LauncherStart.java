package com.garmelio.kolesov.plasticinebeach.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.garmelio.kolesov.plasticinebeach.KMLWPLauncherActivity;
import com.garmelio.kolesov.plasticinebeach.LauncherTest;
import com.garmelio.kolesov.plasticinebeach.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import promofeed.PromoFeedServer;

/**
 * Opens the launcher with the promo feed's stand-in serving, saves target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = LauncherTest.Wallpapers.class)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		// 18089 equals PromoFeedServer.DEFAULT_PORT. The folder path is relative to the working
		// directory, so the run must start in the folder that holds stubs/.
		HttpServer server = PromoFeedServer.start(18089, new File("stubs/promofeed/www"));
		try {
			Activity activity = Robolectric.buildActivity(KMLWPLauncherActivity.class).setup().get();
			ImageView icon1 = activity.findViewById(R.id.featuredApp1ICO);
			ImageView icon2 = activity.findViewById(R.id.featuredApp2ICO);
			// The feed and the icons load on their own threads and report back on the main looper.
			for (int i = 0; i < 200 && (icon1.getDrawable() == null || icon2.getDrawable() == null); i++) {
				// A real sleep lets the loader threads progress, and idle() then runs what they
				// posted. The loop waits at most 200 × 50 ms = 10 s, then saves whatever has
				// loaded.
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// A timeout does not fail the test. Only this line shows whether the icons arrived.
			System.out.println("Icons loaded: " + (icon1.getDrawable() != null) + ", " + (icon2.getDrawable() != null));
			Screen.save(activity, "target/launcher.png");
		} finally {
			// stop(0) frees the port at once, even when saving failed, so the next run can bind it
			// again.
			server.stop(0);
		}
	}
}
