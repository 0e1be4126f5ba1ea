/*
 * Starts the wallpaper service through Robolectric and takes an engine through the create,
 * surface-created and surface-changed calls the system makes. It then checks the GL view the
 * engine builds, how visibility starts and stops the renderer, and how writes to the settings
 * preference file reach the running BeachScene. The music volume is set low before the engine is
 * created, so that the engine's start-up adjustment can be observed.
 */
package com.garmelio.kolesov.plasticinebeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;

import com.garmelio.kolesov.lwp.engine.DayPeriodTracker;
import com.garmelio.kolesov.lwp.engine.SceneObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The wallpaper service as the system starts it, its settings and visibility.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesRecorder.class)
public class BeachWallpaperEngineTest {

	private static BeachWallpaperEngine startEngine() {
		PlasticineBeach service = Robolectric.setupService(PlasticineBeach.class);
		// Volume 2 is set before onCreateEngine, so the start finds a low value to raise.
		service.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		BeachWallpaperEngine engine = (BeachWallpaperEngine) service.onCreateEngine();
		// The three callbacks run in the system's order, on a 1080 × 1920 RGBA surface.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		return engine;
	}

	@Test
	public void startReplaysQueuedGlSetupIntoTheEngineView() {
		BeachWallpaperEngine engine = startEngine();
		AudioManager audio = engine.service.getSystemService(AudioManager.class);
		// 70% of the stream maximum, truncated to int as the cast does.
		assertEquals("a low music volume is raised", (int) (0.7f * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(engine.glView instanceof EngineGLSurfaceView);
		assertSame(engine.getSurfaceHolder(), engine.glView.getHolder());
		// The view's GL thread, which reports the mode, exists only once the renderer is set.
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, engine.glView.getRenderMode());
	}

	@Test
	public void visibilityStartsAndStopsTheScene() {
		BeachWallpaperEngine engine = startEngine();
		engine.onVisibilityChanged(true);
		assertTrue(engine.renderer.active);
		assertTrue(engine.renderer.scene.isVisible());
		engine.onVisibilityChanged(false);
		assertFalse(engine.renderer.active);
		assertFalse(engine.renderer.scene.isVisible());
	}

	@Test
	public void savedSettingsReachTheRunningScene() throws Exception {
		BeachWallpaperEngine engine = startEngine();
		BeachScene scene = engine.renderer;
		android.content.SharedPreferences prefs = engine.service.getSharedPreferences("PlasticineBeachSettings", Context.MODE_PRIVATE);

		// The scene must have reacted to the write by the time commit returns: fixed period 0
		// turns timeOfDayEnabled off, picks index 0 and shows the moon.
		prefs.edit().putString("TimeOfDay", "0").commit();
		assertFalse(scene.timeOfDayEnabled);
		assertEquals(0, scene.scene.getPickedIndex());
		assertTrue(((SceneObject) BeachSceneTest.field(scene, BeachScene.class, "moonObject")).isEnabled());

		// Value 6 turns automatic time of day on, so the picked index must equal the period that a
		// fresh DayPeriodTracker computes for now.
		prefs.edit().putString("TimeOfDay", "6").commit();
		DayPeriodTracker clock = new DayPeriodTracker();
		clock.updatePeriod();
		assertTrue(scene.timeOfDayEnabled);
		assertEquals(clock.getPeriod(), scene.scene.getPickedIndex());

		// Fixes period 3 and creates the surface so draws can be counted; turning BoatOnOff from
		// false to true must add exactly one draw.
		prefs.edit().putString("TimeOfDay", "3").commit();
		scene.onSurfaceCreated(null, null);
		prefs.edit().putBoolean("BoatOnOff", false).commit();
		int withoutBoat = drawnObjects(scene);
		prefs.edit().putBoolean("BoatOnOff", true).commit();
		assertEquals(withoutBoat + 1, drawnObjects(scene));
	}

	/**
	 * Zeroes the shared draw counter, draws one frame and returns how many glDrawArrays calls it
	 * made.
	 */
	private static int drawnObjects(BeachScene scene) {
		GlesRecorder.draws = 0;
		scene.onDrawFrame(null);
		return GlesRecorder.draws;
	}
}
