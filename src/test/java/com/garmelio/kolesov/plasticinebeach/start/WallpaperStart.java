package com.garmelio.kolesov.plasticinebeach.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.Sprite;
import com.garmelio.kolesov.plasticinebeach.BeachScene;
import com.garmelio.kolesov.plasticinebeach.BeachWallpaperEngine;
import com.garmelio.kolesov.plasticinebeach.PlasticineBeach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * Starts the wallpaper as the system does, stands in for its GL thread and prints the scene's state.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		PlasticineBeach service = Robolectric.setupService(PlasticineBeach.class);
		// setupService already ran onCreate on the service. The engine and its callbacks are
		// driven by hand from here on.
		BeachWallpaperEngine engine = (BeachWallpaperEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		// GLSurfaceView's GL thread dies here for want of EGL (UnsatisfiedLinkError on stderr).
		engine.onSurfaceCreated(holder);
		// Same size the renderer is given below.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);

		// The GL thread's work.
		BeachScene renderer = (BeachScene) get(BeachWallpaperEngine.class, engine, "renderer");
		// Reflection ties this to private field names. A rename fails here with
		// NoSuchFieldException.
		Scene scene = (Scene) get(BeachScene.class, renderer, "scene");
		Method updateAnimations = BeachScene.class.getDeclaredMethod("updateAnimations");
		updateAnimations.setAccessible(true);
		// The nulls stand for the GL10 and EGLConfig. This works only while the renderer never
		// touches them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		print("Started", renderer, scene);
		// Each frame draws, advances the main looper 16 ms, then steps the animations. The tap
		// comes before frame 3's draw.
		for (int frame = 1; frame <= 12; frame++) {
			if (frame == 3) {
				// The boat at scene (0, 1.7), camera offset 0: 3 scene units are 960 pixels.
				tap(engine, 540f, 960f * (1f - 1.7f / 3f));
				System.out.println("Tap at (" + renderer.touchX + ", " + renderer.touchY + ") -> scene ("
						+ scene.getCursor().getFloat("x") + ", " + scene.getCursor().getFloat("y") + ")");
				// A hit on the boat speeds its animator up tenfold until its next step.
				Object boatAnimator = ((List<?>) get(SceneObject.class, get(BeachScene.class, renderer, "boatObject"), "listeners")).get(0);
				System.out.println("Boat animator speed: x" + get(SceneAnimator.class, boatAnimator, "scaleX"));
			}
			if (frame == 6) print("After the tap and 3 frames", renderer, scene);
			if (frame == 9) {
				// An xStep of 0.25 means five pages, and an offset of 0.2 lies between the first
				// and second.
				engine.onOffsetsChanged(0.2f, 0.5f, 0.25f, 0f, 0, 0);
				System.out.println("Scrolled to x offset 0.2");
			}
			renderer.onDrawFrame(null);
			// 16 ms is about one frame at 60 fps.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			updateAnimations.invoke(renderer);
		}
		print("After the scroll", renderer, scene);
	}

	private static void tap(BeachWallpaperEngine engine, float x, float y) {
		long down = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Robolectric's uptime advances with idleFor, so the up event comes 120 ms after the down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
		engine.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void print(String when, BeachScene renderer, Scene scene) throws Exception {
		System.out.println(when + ": period " + scene.getPickedIndex() + ", camera offset " + scene.getCurrentCamera().getOffset()
				+ ", state " + scene.getState() + (scene.getState() == 1 ? " (PNG textures, no ETC1)" : " (ETC1 textures)"));
		for (String field : new String[] {"boatObject", "sunObject", "crab1Object", "birdObject"}) {
			SceneObject object = (SceneObject) get(BeachScene.class, renderer, field);
			Sprite mesh = (Sprite) get(SceneObject.class, object, "mesh");
			System.out.printf("  %s \"%s\": enabled %b, interactive %b, sprite offset (%.3f, %.3f)%n", field,
					object.getName(), object.isEnabled(), object.isInteractive(), mesh.getOffsetX(), mesh.getOffsetY());
		}
	}

	/**
	 * getDeclaredField finds only fields declared on type itself. Inherited fields need their
	 * declaring class, hence the SceneObject.class and SceneAnimator.class calls.
	 */
	private static Object get(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
