/*
 * Builds a BeachScene straight from the application's resources and exercises it without a real GL
 * surface. Private objects, sprites and rotations are read through reflection. frames advances
 * both real time and the shadow clock before each updateAnimations call, and tap turns scene
 * coordinates into screen pixels. setUp fixes the time of day with onCommand and moves the clock
 * ahead, so every test starts from the same period. Draw counts come from the GlesRecorder shadow,
 * whose static counter setUp zeroes.
 */
package com.garmelio.kolesov.plasticinebeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garmelio.kolesov.lwp.engine.CopiedObject;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.Sprite;
import com.garmelio.kolesov.lwp.engine.Transform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The beach scene as BeachScene builds it draws, animates, takes touches and
 * scrolls, and switches with the time of day. GL calls do nothing here; GlesRecorder counts draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesRecorder.class)
public class BeachSceneTest {
	private BeachScene beach;

	@Before
	public void setUp() {
		// draws is static and shared by every test, so it must be zeroed before each scene is
		// built.
		GlesRecorder.draws = 0;
		beach = new BeachScene(RuntimeEnvironment.getApplication().getResources(), RuntimeEnvironment.getApplication());
		// A fixed day, whatever the hour of the run; touch windows count from a press, as on a device.
		beach.onCommand("TimeOfDay", "3");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
	}

	/**
	 * Reads a private field declared on type, which may be a superclass of owner's class, as with
	 * mesh on SceneObject; a wrong name throws NoSuchFieldException and fails the test.
	 */
	static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private SceneObject object(String name) throws Exception {
		return (SceneObject) field(beach, BeachScene.class, name);
	}

	private Sprite sprite(String name) throws Exception {
		return (Sprite) field(object(name), SceneObject.class, "mesh");
	}

	/**
	 * Unboxes the sprite's rotation, so a null value would throw here.
	 */
	private float rotation(String name) throws Exception {
		return (Float) field(sprite(name), Sprite.class, "rotation");
	}

	// One pass of the render loop thread; past 6 ms per tick a scroll step moves its full 1.5 steps.
	private void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Real time passes as well as shadow time, 61 ms per tick, well past the 6 ms named
			// above.
			Thread.sleep(61);
			ShadowSystemClock.advanceBy(Duration.ofMillis(61));
			beach.updateAnimations();
		}
	}

	// Press and release at a point of the scene, on a 1080 x 1920 portrait screen with the camera centred.
	private void tap(float x, float y) {
		// Inverts the centred projection: x spans ±0.5625 × 3 scene units over 1080 pixels and y
		// spans ±3 over 1920, flipped. For the sky tap (-1.6, 2.95), px = (-0.948 + 1) × 540 ≈ 28
		// and py = (1 - 0.983) × 960 ≈ 16.
		float px = (x / (0.5625f * 3f) + 1f) * 540f, py = (1f - y / 3f) * 960f;
		// Both events use time 0 and the same point, so the press and the release land on the same
		// spot.
		beach.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		beach.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
	}

	@Test
	public void surfaceLoadsEveryPictureAndProgramAndFrameDrawsEachShownObject() throws Exception {
		beach.onSurfaceCreated(null, null);
		beach.onSurfaceChanged(null, 1080, 1920);
		beach.onDrawFrame(null);

		assertEquals("PNG pictures where ETC1 is missing", 1, beach.scene.getState());
		// Expects one glDrawArrays call per enabled interactive object, or one per copy for a
		// CopiedObject, over the first 43 objects.
		int expected = 0;
		for (int i = 0; i < 43; i++) {
			SceneObject o = beach.scene.getObject(i);
			Sprite s = (Sprite) field(o, SceneObject.class, "mesh");
			assertNotNull(o.getName(), s.getProgram());
			assertTrue(o.getName(), s.getTextureId() > 0);
			if (o.isEnabled() && o.isInteractive())
				expected += o instanceof CopiedObject ? ((List<?>) field(o, CopiedObject.class, "copies")).size() : 1;
		}
		assertEquals(expected, GlesRecorder.draws);
		// For 1080 × 1920 the aspect is 0.5625, so the first element must be 4 / 1.125 ≈ 3.556.
		assertEquals("portrait projection", 2f * 2f / (2f * 1080f / 1920f), beach.scene.getRenderer().getProjectionMatrix()[0], 1e-4f);
	}

	@Test
	public void activeSceneAnimatesEveryMaterial() throws Exception {
		// Effects and textures are loaded directly rather than through onSurfaceCreated, so the
		// sprites hold texture ids before animation starts.
		beach.scene.loadEffects();
		beach.scene.applyTextures();
		beach.setActive(true);
		String[] moving = {"boatObject", "sharkObject", "dolphinObject", "cloud1Object", "seaWave1Object", "seaWave2_1Object",
				"palmBushObject", "birdObject", "crab1Object", "crab2Object", "crab3Object", "turtleObject"};
		float[] start = new float[moving.length];
		for (int i = 0; i < moving.length; i++) start[i] = sprite(moving[i]).getOffsetX();
		Set<Integer> gullPictures = new HashSet<Integer>(), crabPictures = new HashSet<Integer>();
		boolean eyeBlinked = false;

		frames(1);
		// Each palm sways through its own range: 5, 3 and 2 degrees over 400, 350 and 500 ticks.
		assertEquals(5f / 400, rotation("palmBigObject"), 1e-5f);
		assertEquals(3f / 350, rotation("palmMidObject"), 1e-5f);
		assertEquals(2f / 500, rotation("palmSmallObject"), 1e-5f);
		float sun = rotation("sunObject");
		// Over thirty ticks the gull and the crab must each show two pictures and the crab's eye
		// must be hidden at least once, while the sun's angle stays fixed within the period.
		for (int i = 0; i < 30; i++) {
			frames(1);
			assertEquals("the sun stays at the period's angle", sun, rotation("sunObject"), 1e-4f);
			gullPictures.add(sprite("birdObject").getTextureId());
			crabPictures.add(sprite("crab1Object").getTextureId());
			eyeBlinked |= !object("crab1EyeObject").isEnabled();
		}
		for (int i = 0; i < moving.length; i++)
			assertNotEquals(moving[i], start[i], sprite(moving[i]).getOffsetX(), 1e-4f);
		assertEquals("gull_1 and gull_2", 2, gullPictures.size());
		assertEquals("crab_1a and crab_1b", 2, crabPictures.size());
		assertTrue(eyeBlinked);
		// The eye must sit exactly on its crab, with zero tolerance.
		assertEquals(sprite("crab1Object").getOffsetX(), sprite("crab1EyeObject").getOffsetX(), 0f);

		beach.onCommand("TimeOfDay", "0");
		frames(1);
		// After switching to period 0, the angle must differ from the day's by more than the
		// tolerance of 1.
		assertNotEquals("the moon's and sun's angles follow the period", sun, rotation("sunObject"), 1f);
	}

	@Test
	public void tapFiresOnlyTheTouchedObjectsHandler() throws Exception {
		// Sets the 1080 × 1920 size that tap's pixel conversion assumes.
		beach.onSurfaceChanged(null, 1080, 1920);
		beach.setActive(true);
		frames(1);
		float x = sprite("boatObject").getOffsetX();
		frames(1);
		// slow is the boat's step per tick before any tap, the baseline for both later checks.
		float slow = sprite("boatObject").getOffsetX() - x;

		tap(-1.6f, 2.95f); // empty sky
		x = sprite("boatObject").getOffsetX();
		frames(1);
		// A tap on empty sky must leave the boat's step unchanged.
		assertEquals(slow, sprite("boatObject").getOffsetX() - x, 1e-5f);

		// A tap at the boat's current x and height 1.7 hits it: the next tick must move it ten
		// times the baseline, and the cursor bundle must hold the tapped y.
		tap(sprite("boatObject").getOffsetX(), 1.7f);
		x = sprite("boatObject").getOffsetX();
		frames(1);
		assertEquals("the boat runs ten times faster", 10f * slow, sprite("boatObject").getOffsetX() - x, 1e-4f);
		Bundle cursor = beach.scene.getCursor();
		assertEquals(1.7f, cursor.getFloat("y"), 1e-3f);
	}

	@Test
	public void homeScreenOffsetMovesThePortraitCameraOnly() {
		beach.setAnimating(true);
		beach.onSurfaceChanged(null, 1080, 1920);
		Transform portrait = beach.scene.getCurrentCamera();
		// With offset 0 the portrait camera sits at -3, and the view matrix's translation, element
		// 12, holds the negated camera x, 3.
		beach.onOffsetsChanged(0f, 0f);
		beach.onDrawFrame(null);
		assertEquals(-3f, portrait.getOffset(), 1e-4f);
		assertEquals("the view looks from x = -3", 3f, beach.scene.getRenderer().getViewMatrix()[12], 1e-4f);

		// Landscape swaps in another camera, so a later offset of 1 must leave the portrait camera
		// at -3.
		beach.onSurfaceChanged(null, 1920, 1080);
		assertNotSame(portrait, beach.scene.getCurrentCamera());
		beach.onOffsetsChanged(1f, 0f);
		assertEquals(-3f, portrait.getOffset(), 1e-4f);
	}

	@Test
	public void nightShowsStarsAndMoonAndDimsAndDaySetComesBack() throws Exception {
		String[] day = {"crab1Object", "turtleObject", "birdObject", "boatObject", "sharkObject", "dolphinObject", "cloud1Object"};
		String[] night = {"star1ObjectCopies", "star2ObjectCopies", "star3ObjectCopies", "moonObject"};
		// The current sky texture object is kept to check at the end that switching period
		// replaces the object, not only its drawable id.
		Object sky = field(beach.scene.getEffect(((Bundle) field(beach, BeachScene.class, "textureIds")).getInt("sky")),
				com.garmelio.kolesov.lwp.engine.LayerSwitch.class, "pngTexture");
		// Period 0 disables the day creatures, enables the stars and the moon, puts the half-grey
		// factor in the default shader's fragment source and picks sky_4.
		beach.onCommand("TimeOfDay", "0");
		for (String name : day) assertFalse(name, object(name).isEnabled());
		for (String name : night) assertTrue(name, object(name).isEnabled());
		assertTrue(beach.scene.getShader(((Bundle) field(beach, BeachScene.class, "shaderEffects")).getInt("default"))
				.getFragmentShader(1).contains("vec4(0.5, 0.5, 0.5, 1.0)"));
		assertEquals(R.drawable.sky_4, skyPicture());

		// Period 2 restores the day set, removes the grey factor and picks sky_2.
		beach.onCommand("TimeOfDay", "2");
		for (String name : day) assertTrue(name, object(name).isEnabled());
		for (String name : night) assertFalse(name, object(name).isEnabled());
		assertFalse(beach.scene.getShader(((Bundle) field(beach, BeachScene.class, "shaderEffects")).getInt("default"))
				.getFragmentShader(1).contains("vec4(0.5, 0.5, 0.5, 1.0)"));
		assertEquals(R.drawable.sky_2, skyPicture());
		assertNotSame(sky, field(beach.scene.getEffect(0), com.garmelio.kolesov.lwp.engine.LayerSwitch.class, "pngTexture"));
	}

	/**
	 * Follows the sky effect's LayerSwitch to its current PngTexture and returns that texture's
	 * drawable resource id.
	 */
	private int skyPicture() throws Exception {
		Object png = field(beach.scene.getEffect(((Bundle) field(beach, BeachScene.class, "textureIds")).getInt("sky")),
				com.garmelio.kolesov.lwp.engine.LayerSwitch.class, "pngTexture");
		return (Integer) field(png, com.garmelio.kolesov.lwp.engine.PngTexture.class, "drawableId");
	}
}
