/*
 * Builds and runs an animated beach scene for a wallpaper renderer. The constructor creates one
 * Scene, fills it with layers, cameras, texture effects, shader pairs and objects, and builds one
 * SceneAnimator per motion. It binds those animators as materials to the object ids from
 * addObjectToLayer, then starts the render-loop thread. The GL callbacks reload effects when a
 * surface is created, choose a portrait or landscape camera on resize and draw each frame.
 * Commands, touches, offsets and toggles come in from the wallpaper side. Time-of-day values reach
 * onPicked, which switches day or night objects, shader pairs and the sky image.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;

import com.garmelio.kolesov.lwp.KmLog;
import com.garmelio.kolesov.lwp.engine.CopiedObject;
import com.garmelio.kolesov.lwp.engine.LayerSwitch;
import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.SelectionListener;
import com.garmelio.kolesov.lwp.engine.Vector3;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * One instance does two jobs. It receives the GL callbacks as the renderer, and the constructor
 * hands it to the scene through setListener. Its public fields hold the latest touch and offset
 * input so that other code can read them.
 */
public class BeachScene implements SelectionListener, WallpaperRenderer {
	public float scale;
	/**
	 * touchAction, touchX and touchY are overwritten by every onTouch call. They are then passed
	 * to dispatchTouch and, for the action, to topLayer.setOffset.
	 */
	public int touchAction;
	public float touchX;
	public float touchY;
	/**
	 * Keeps a reference to the last MotionEvent given to onTouch. This is a plain assignment, so
	 * no copy of the event is made here.
	 */
	public MotionEvent lastEvent;
	/**
	 * surfaceWidth and surfaceHeight are written only by updateSize, so they stay 0 until the
	 * first onSurfaceChanged. onTouch passes them to dispatchTouch as the surface size.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Every scene.update call in this class passes offsetX. onSurfaceChanged forces it to 0.5
	 * while the scene is visible. offsetY is stored, but it is only compared with 1.0 in
	 * onOffsetsChanged.
	 */
	public float offsetX;
	public float offsetY;
	/**
	 * A public copy of the last width given to updateSize, kept alongside the private
	 * surfaceWidth.
	 */
	public int width;
	private int frameCounter = 0;
	private long startTime = System.nanoTime();
	/**
	 * This flag is true only when the width is strictly greater than the height. It picks the
	 * camera and the scene lock in onSurfaceChanged. While it is true, onOffsetsChanged and
	 * onTouch skip their refresh call.
	 */
	private boolean landscape = false;
	
	// Shaders
	private final String vertexShaderAlpha =
		"uniform mat4 u_modelViewProjectionMatrix;" +
		"attribute vec3 a_vertex;" +
		"attribute vec2 a_texcoord;" +
		"varying vec3 v_vertex;" +
		"varying vec2 v_texcoord;" +
		"varying vec2 v_texcoordAlpha;" + 
		"void main() {" +
		"v_vertex=a_vertex;" + 
		"v_texcoord=a_texcoord * vec2(1.0, 0.5);" +
		"v_texcoordAlpha=v_texcoord + vec2(0.0, 0.5);" + 
		"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
		"}";
	/**
	 * Passes a_texcoord through unchanged and multiplies the vertex by
	 * u_modelViewProjectionMatrix. Every shader bundle except shaderSkyAlpha and shaderSkyTint
	 * pairs this source with its fragment shader.
	 */
	private final String vertexShader =
			"uniform mat4 u_modelViewProjectionMatrix;" +
			"attribute vec3 a_vertex;" +
			"attribute vec2 a_texcoord;" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"v_vertex=a_vertex;" + 
			"v_texcoord=a_texcoord;" + 
			"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);" +
			"}";
	/**
	 * Writes the sampled texel as it is. Both shaderPlain and shaderTodFull use this source, so
	 * those two daytime bundles give identical output.
	 */
	private final String fragmentShaderPlain = 
			"precision mediump float;" +
			"uniform sampler2D u_texture; \n" + 
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec4 one=texture2D(u_texture, v_texcoord);" +
			"gl_FragColor = one;" +
			"}";
	
	/**
	 * Multiplies the texel by (0.5, 0.5, 0.5, 1.0), which halves the colour and keeps the alpha.
	 * For example, the texel (0.8, 0.6, 0.4, 1.0) becomes (0.4, 0.3, 0.2, 1.0). shaderPlainTint
	 * and shaderTodTint use it for the tod 0 state.
	 */
	private final String fragmentShaderTint =
			"precision mediump float;" +
			"uniform sampler2D u_texture; \n" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec4 one=texture2D(u_texture, v_texcoord);" +
			"vec4 two=vec4(0.5, 0.5, 0.5, 1.0);" +
			"gl_FragColor = one * two;" +
			"}";

	/**
	 * Works with vertexShaderAlpha, which maps the texture's y range onto 0 to 0.5 for colour and
	 * puts v_texcoordAlpha 0.5 higher. The colour comes from one half of the image, and the alpha
	 * is the red channel of the same spot in the other half. For example, a_texcoord (0.3, 0.8)
	 * samples colour at (0.3, 0.4) and alpha at (0.3, 0.9).
	 */
	private final String fragmentShaderAlpha =
			"precision mediump float;" +
			"uniform sampler2D u_texture; \n" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"varying vec2 v_texcoordAlpha;" +
			"void main() {" +
			"vec4 one=texture2D(u_texture, v_texcoord);" +
			"one.a=texture2D(u_texture, v_texcoordAlpha).r;" +
			"gl_FragColor = one;" +
			"}";
	
	/**
	 * Combines the half-image alpha lookup with the 0.5 colour tint. The tint's fourth component
	 * is 1.0, so the alpha read from the red channel survives unchanged. For example, colour (0.6,
	 * 0.4, 0.2) with a red value of 0.7 in the alpha half gives (0.3, 0.2, 0.1, 0.7).
	 */
	private final String fragmentShaderSkyTint =
			"precision mediump float;" +
			"uniform sampler2D u_texture;" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"varying vec2 v_texcoordAlpha;" +
			"void main() {" +
			"vec4 one=texture2D(u_texture, v_texcoord);" +
			"vec4 two=vec4(0.5, 0.5, 0.5, 1.0);" +
			"one.a=texture2D(u_texture, v_texcoordAlpha).r;" +
			"gl_FragColor = one * two;" +
			"}";

	/**
	 * The constant's fourth component is 0.0, so the output alpha is always 0 whatever the texel
	 * holds, and the RGB is the texel's own. Only shaderDot, and through it the dolphin_water
	 * shader id, uses this source.
	 */
	private final String fragmentShaderDot =
			"precision mediump float;" +
			"uniform sampler2D u_texture;" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec4 one=vec4(1.0, 1.0, 1.0,\t0.0);" + 
			"gl_FragColor = one * texture2D(u_texture, v_texcoord);" +
			"}";

	/**
	 * The output is the constant colour times the texel. A texel of (1, 1, 1, 1) therefore gives
	 * exactly (0.0, 0.4453125, 0.6588, 0.6), and darker or more transparent texels scale every
	 * component down.
	 */
	private final String fragmentShaderWater =
			"precision mediump float;" +
			"uniform sampler2D u_texture;" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec4 one=vec4(0.0, 0.4453125, 0.65882352941176,\t0.6);" + 
			"gl_FragColor = one * texture2D(u_texture, v_texcoord);" +
			"}";
	
	/**
	 * Applies the same constant as the water shader, then the 0.5 tint. A (1, 1, 1, 1) texel gives
	 * about (0.0, 0.2227, 0.3294, 0.6): the colour is halved and the alpha stays at 0.6.
	 */
	private final String fragmentShaderWaterTint =
			"precision mediump float;" +
			"uniform sampler2D u_texture;" +
			"varying vec3 v_vertex;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec4 one=vec4(0.0, 0.4453125, 0.65882352941176,\t0.6);" + 
			"vec4 two=vec4(0.5, 0.5, 0.5, 1.0);" +
			"gl_FragColor = one * two * texture2D(u_texture, v_texcoord);" +
			"}";

	/**
	 * Only the product of the constant, v_color and the texel reaches gl_FragColor. With a white,
	 * opaque v_color and texel, the result is white with alpha 0.3.
	 */
	private final String fragmentShaderLit =
			"precision mediump float;" +
			"uniform sampler2D u_texture; \n" +
			"uniform vec3 u_camera;" + 
			"uniform vec3 u_lightPosition;" +
			"varying vec3 v_vertex;" +
			"varying vec3 v_normal;" +
			"varying vec4 v_color;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec3 n_normal=normalize(v_normal);" +
			"vec3 lightvector = normalize(u_lightPosition - v_vertex);" +
			"vec3 lookvector = normalize(u_camera - v_vertex);" +
			"vec4 one=vec4(1.0, 1.0, 1.0,\t0.3);" + 
			"gl_FragColor = one * v_color * texture2D(u_texture, v_texcoord);" +
			"}";

	/**
	 * The constant (1.0, 0.1, 0.1, 0.5) keeps the red channel and cuts green and blue to a tenth.
	 * With white v_color, the texel (0.8, 0.8, 0.8, 1.0) becomes (0.8, 0.08, 0.08, 0.5).
	 */
	private final String fragmentShaderRed =
			"precision mediump float;" +
			"uniform sampler2D u_texture; \n" +
			"uniform vec3 u_camera;" + 
			"uniform vec3 u_lightPosition;" +
			"varying vec3 v_vertex;" +
			"varying vec3 v_normal;" +
			"varying vec4 v_color;" +
			"varying vec2 v_texcoord;" +
			"void main() {" +
			"vec3 n_normal=normalize(v_normal);" +
			"vec3 lightvector = normalize(u_lightPosition - v_vertex);" +
			"vec3 lookvector = normalize(u_camera - v_vertex);" +
			"vec4 one=vec4(1.0, 0.1, 0.1,\t0.5);" + 
			"gl_FragColor = one * v_color * texture2D(u_texture, v_texcoord);" +
			"}";
	
	
	
	/**
	 * Created in the constructor and started only after the whole scene is built; the wallpaper
	 * engine interrupts it when it is destroyed.
	 */
	Thread animationThread;
	
	// Animation parameters
	@SuppressWarnings("unused")
	private float fadeAlpha;
	
	// Render parameters
	boolean active;
	/**
	 * False from construction and during onSurfaceCreated. It becomes true only after effects have
	 * been loaded and textures, shaders and top-layer colours applied for the new surface.
	 */
	boolean surfaceReady;
	/**
	 * While this is true and active is set, onDrawFrame calls scene.flushPick(false) every frame.
	 * onCommand clears it for any TimeOfDay parameters without a '6' and sets it again when a '6'
	 * is present.
	 */
	boolean timeOfDayEnabled;
	
	// System references
	public Resources resources;
	
	// Scene
	Scene scene;
	
	// Cameras
	private final int camera0Id;
	/**
	 * All three cameras sit at (0, 0, 6). onSurfaceChanged always selects either mainCameraId or
	 * landscapeCameraId, so camera0 is current only from construction until the first surface
	 * change.
	 */
	private final int mainCameraId;
	private final int landscapeCameraId;
	
	// Layers
	private final ShapeSet topLayer;
	
	// Effect lists
	private final Bundle textureIds, shaderEffects;
	
	// Animation shaders
	private final Bundle shaderSkyAlpha, shaderPlain, shaderPlainTint, shaderSkyTint, shaderWater, shaderWaterTint, shaderTodFull, shaderTodTint;
	
	// Objects
	private final SceneObject skyObject, mountainsObject, sunObject, moonObject, waterObject,
		cloud1Object, cloud2Object, cloud3Object, cloud4Object, boatObject, sharkObject, sand1Object, sand3Object, sand2Object,
		palmBigObject, palmMidObject, palmSmallObject, palmBushObject, umbrella1Object, umbrella2Object, birdObject, palmBush2Object,
		seaWave2_1Object, seaWave2_2Object, seaWave2_3Object, dolphinWaterObject, dolphinObject, crab1Object, crab2Object, crab3Object,
		crab1EyeObject, crab2EyeObject, crab3EyeObject, turtleObject, turtleEyesObject, umbrella1BushObject;
	
	/**
	 * Each of these objects is given a list of per-copy bundles through setCopies in the
	 * constructor. It is added to its layer once, under a single object id.
	 */
	private final CopiedObject seaWave1Object, seaWave2Object, star1ObjectCopies, star2ObjectCopies, star3ObjectCopies, umbrella2BushObject;
	
	/**
	 * Builds the scene in a fixed order: layers, cameras, textures, shaders, objects, layer
	 * membership, animators, and finally material bindings. Later calls take the ids returned by
	 * earlier ones, so steps cannot move ahead of the calls that produce their arguments. The
	 * animation thread is created on the first line but started only after refresh, near the end.
	 */
	public BeachScene(Resources resourcesObject, Context context) {
		animationThread = new RenderLoopThread(this);
		// Starting true means onDrawFrame calls flushPick(false) on every active frame until a
		// TimeOfDay command without a '6' arrives.
		timeOfDayEnabled = true;
		fadeAlpha = 0.0f;

		// Setup scene
		scene = new Scene(context);
		// Registers this instance with the scene. onPicked is the SelectionListener method it
		// implements, and onCommand reaches the scene through notifyPicked.
		scene.setListener(this);
		
		// Init scene layers
		final int skyLayer = scene.addLayer("sky");
		// Each addLayer returns an id that is used only by the addObjectToLayer calls further
		// down. The string keys are passed exactly as written.
		final int starsLayer = scene.addLayer("stars");
		final int sunmoonLayer = scene.addLayer("sunmoon");
		final int cloud1Layer = scene.addLayer("cloud1");
		final int cloud2Layer = scene.addLayer("cloud2");
		final int cloud3Layer = scene.addLayer("cloud3");
		final int cloud4Layer = scene.addLayer("cloud4");
		final int mountainsLayer = scene.addLayer("mountains");
		final int waves2Layer = scene.addLayer("waves2");
		final int boatLayer = scene.addLayer("boat");
		final int dolphinLayer = scene.addLayer("dolphin");
		final int sand1Layer = scene.addLayer("send1");
		final int sand3Layer = scene.addLayer("send3");
		final int waves1Layer = scene.addLayer("waves1");
		final int waves2_1Layer = scene.addLayer("waves2_obj1");
		final int waves2_2Layer = scene.addLayer("waves2_obj2");
		final int waves2_3Layer = scene.addLayer("waves2_obj3");
		final int sharkLayer = scene.addLayer("shark");
		final int sand2Layer = scene.addLayer("send2");
		final int palmMidLayer = scene.addLayer("palm_mid");
		final int palmBigLayer = scene.addLayer("palm_big");
		final int palmSmallLayer = scene.addLayer("palm_small");
		final int palmBushLayer = scene.addLayer("palm_bush");
		final int palmBush2Layer = scene.addLayer("palm_bush2");
		final int umbrella1Layer = scene.addLayer("umbrella_1");
		final int umbrella1BushLayer = scene.addLayer("umbrella_1bush");
		final int umbrella2Layer = scene.addLayer("umbrella_2");
		final int umbrella2BushLayer = scene.addLayer("umbrella_2bush");
		final int birdLayer = scene.addLayer("bird1_layer");
		final int crab1Layer = scene.addLayer("crab1_layer");
		final int crab1EyeLayer = scene.addLayer("crab1_eye_layer");
		final int crab2Layer = scene.addLayer("crab2_layer");
		final int crab2EyeLayer = scene.addLayer("crab2_eye_layer");
		final int crab3Layer = scene.addLayer("crab3_layer");
		final int crab3EyeLayer = scene.addLayer("crab3_eye_layer");
		final int turtleLayer = scene.addLayer("turtleParts_layer");
		final int turtleEyesLayer = scene.addLayer("turtleEyes_layer");
		// This call's id is not kept. The top ShapeSet built later in the constructor is given the
		// name "top" instead of an id.
		scene.addLayer("top");
		
		// Init cameras
		camera0Id = scene.addCamera("main_camera_0", new Vector3(0.0f, 0.0f, 6.0f));
		// The main and landscape cameras start with the same position as camera0. They are kept
		// apart so onSurfaceChanged can switch cameras by orientation.
		mainCameraId = scene.addCamera("main_camera", new Vector3(0.0f, 0.0f, 6.0f));
		landscapeCameraId = scene.addCamera("main_landscape_camera", new Vector3(0.0f, 0.0f, 6.0f));
		// camera0 is made current before applyCamera runs later in the constructor, so the scene
		// has a camera while its objects are created.
		scene.setCameraIndex(camera0Id);
		
		// Add light sources
		scene.addLabel("main_light");
		
		// Init texture effects
		textureIds = new Bundle();
		// Each addEffect returns an effect id, which is stored under a short key. Objects name
		// these keys as defaultTexture, and the bundle holding them goes into the same SceneObject
		// constructor call. onPicked looks the "sky" id up again here to replace its image.
		textureIds.putInt("sky", scene.addEffect("sky_3.pkm", R.drawable.sky_3, null));
		textureIds.putInt("sand_1", scene.addEffect("sand_1.pkm", R.drawable.sand_1, null));
		textureIds.putInt("sand_2", scene.addEffect("sand_2.pkm", R.drawable.sand_2, null));
		textureIds.putInt("sand_3", scene.addEffect("sand_3.pkm", R.drawable.sand_3, null));
		textureIds.putInt("mountains", scene.addEffect("mountains.pkm", R.drawable.mountains, null));
		
		// Dummy
		 Bundle dummy = new Bundle();
		 // The dummy bundle holds the whitedot entry used by the water and dolphin-water objects.
		 // It is also the effect bundle given to the top ShapeSet.
		 dummy.putInt("nezakonnoe", scene.addEffect("", R.drawable.nezekonnoe, null));
		 dummy.putInt("whitedot", scene.addEffect("whitedot.pkm", R.drawable.whitedot, null));
		
		// Palms
		Bundle palmEffects = new Bundle();
		// The palm_bush key loads the bush_2 image. Both palm bushes use this key, so they share
		// one effect id.
		palmEffects.putInt("palm_big", scene.addEffect("palm_big.pkm", R.drawable.palm_big, null));
		palmEffects.putInt("palm_mid", scene.addEffect("palm_mid.pkm", R.drawable.palm_mid, null));
		palmEffects.putInt("palm_small", scene.addEffect("palm_small.pkm", R.drawable.palm_small, null));
		palmEffects.putInt("palm_bush", scene.addEffect("bush_2.pkm", R.drawable.bush_2, null));
		
		// Umbrella effects
		Bundle umbrellaEffects = new Bundle();
		// Both umbrellas use the single "umbrella" effect, and only the second is marked mirrored.
		// The umbrella_bush key serves the plain bush and the copied bush.
		umbrellaEffects.putInt("umbrella", scene.addEffect("umbr.pkm", R.drawable.umbr, null));
		umbrellaEffects.putInt("umbrella_bush", scene.addEffect("bush_1.pkm", R.drawable.bush_1, null));
		
		// Objects effects
		Bundle boatEffects = new Bundle();
		// This bundle holds the sea-wave images as well as the boat and shark. It is passed to
		// every wave object, the boat and the shark.
		boatEffects.putInt("seawaves1", scene.addEffect("seawaves.pkm", R.drawable.seawaves, null));
		boatEffects.putInt("seawaves2", scene.addEffect("seawaves2.pkm", R.drawable.seawaves2, null));
		boatEffects.putInt("boat", scene.addEffect("boat.pkm", R.drawable.boat, null));
		boatEffects.putInt("shark", scene.addEffect("shark.pkm", R.drawable.shark, null));
		
		// Dolphin effects
		Bundle dolphinEffects = new Bundle();
		dolphinEffects.putInt("dolphin", scene.addEffect("dolphin.pkm", R.drawable.dolphin, null));
		
		// LWP effects
		Bundle lwpEffects = new Bundle();
		// Sun, moon, clouds and the three star images share this bundle. Each object picks its
		// image through its defaultTexture key.
		lwpEffects.putInt("solar", scene.addEffect("solar.pkm", R.drawable.solar, null));
		lwpEffects.putInt("cloud_1", scene.addEffect("cloud_1.pkm", R.drawable.cloud_1, null));
		lwpEffects.putInt("cloud_2", scene.addEffect("cloud_2.pkm", R.drawable.cloud_2, null));
		lwpEffects.putInt("cloud_3", scene.addEffect("cloud_3.pkm", R.drawable.cloud_3, null));
		lwpEffects.putInt("cloud_4", scene.addEffect("cloud_4.pkm", R.drawable.cloud_4, null));
		lwpEffects.putInt("moon", scene.addEffect("moon.pkm", R.drawable.moon, null));
		lwpEffects.putInt("star_1", scene.addEffect("star_1.pkm", R.drawable.star_1, null));
		lwpEffects.putInt("star_2", scene.addEffect("star_2.pkm", R.drawable.star_2, null));
		lwpEffects.putInt("star_3", scene.addEffect("star_3.pkm", R.drawable.star_3, null));
		
		// Gull effects
		Bundle gullEffects = new Bundle();
		// gull_1 and gull_2 are the two keys the bird animator receives through setNames. The
		// bird's defaultTexture is gull_2.
		gullEffects.putInt("gull_1", scene.addEffect("gull_1.pkm", R.drawable.gull_1, null));
		gullEffects.putInt("gull_2", scene.addEffect("gull_2.pkm", R.drawable.gull_2, null));
		gullEffects.putInt("gull_0", scene.addEffect("gull_on_ambrella.pkm", R.drawable.gull_on_ambrella, null));
		
		// Crabs effects
		Bundle crabsEffects = new Bundle();
		// Each crab has two body images, with suffixes _0 and _1, that are named again in its
		// animator's setNames list. Each also has one eye image, used as the default texture of
		// the separate eye object.
		crabsEffects.putInt("crab1_0", scene.addEffect("crab_1a.pkm", R.drawable.crab_1a, null));
		crabsEffects.putInt("crab1_1", scene.addEffect("crab_1b.pkm", R.drawable.crab_1b, null));
		crabsEffects.putInt("crab1_eye", scene.addEffect("crab_1_eyes.pkm", R.drawable.crab_1_eyes, null));
		crabsEffects.putInt("crab2_0", scene.addEffect("crab_2a.pkm", R.drawable.crab_2a, null));
		crabsEffects.putInt("crab2_1", scene.addEffect("crab_2b.pkm", R.drawable.crab_2b, null));
		crabsEffects.putInt("crab2_eye", scene.addEffect("crab_2_eyes.pkm", R.drawable.crab_2_eyes, null));
		crabsEffects.putInt("crab3_0", scene.addEffect("crab_3a.pkm", R.drawable.crab_3a, null));
		crabsEffects.putInt("crab3_1", scene.addEffect("crab_3b.pkm", R.drawable.crab_3b, null));
		crabsEffects.putInt("crab3_eye", scene.addEffect("crab_3_eyes.pkm", R.drawable.crab_3_eyes, null));
		
		// Turtle effects
		Bundle turtleEffects = new Bundle();
		// turtle_1 to turtle_3 are the names given to the turtle animator. turtle_eyes is the
		// texture of the separate eye object.
		turtleEffects.putInt("turtle_1", scene.addEffect("turtle_1.pkm", R.drawable.turtle_1, null));
		turtleEffects.putInt("turtle_2", scene.addEffect("turtle_2.pkm", R.drawable.turtle_2, null));
		turtleEffects.putInt("turtle_3", scene.addEffect("turtle_3.pkm", R.drawable.turtle_3, null));
		turtleEffects.putInt("turtle_4", scene.addEffect("turtle_4.pkm", R.drawable.turtle_4, null));
		turtleEffects.putInt("turtle_eyes", scene.addEffect("turtle_eyes.pkm", R.drawable.turtle_eyes, null));

		// Init shader effects
		shaderSkyAlpha = new Bundle();
		shaderSkyAlpha.putString("vertexShader", vertexShaderAlpha);
		shaderSkyAlpha.putString("fragmentShader", fragmentShaderAlpha);
		shaderPlain = new Bundle();
		shaderPlain.putString("vertexShader", vertexShader);
		shaderPlain.putString("fragmentShader", fragmentShaderPlain);
		shaderSkyTint = new Bundle();
		shaderSkyTint.putString("vertexShader", vertexShaderAlpha);
		shaderSkyTint.putString("fragmentShader", fragmentShaderSkyTint);
		shaderPlainTint = new Bundle();
		shaderPlainTint.putString("vertexShader", vertexShader);
		shaderPlainTint.putString("fragmentShader", fragmentShaderTint);
		
		shaderWater = new Bundle();
		shaderWater.putString("vertexShader", vertexShader);
		shaderWater.putString("fragmentShader", fragmentShaderWater);
		shaderWaterTint = new Bundle();
		shaderWaterTint.putString("vertexShader", vertexShader);
		shaderWaterTint.putString("fragmentShader", fragmentShaderWaterTint);
		
		// shaderDot is a local bundle, registered once and never passed to setBundles. The
		// dolphin_water shader therefore stays the same whatever value onPicked receives.
		Bundle shaderDot = new Bundle();
		shaderDot.putString("vertexShader", vertexShader);
		shaderDot.putString("fragmentShader", fragmentShaderDot);
		shaderTodFull = new Bundle();
		shaderTodFull.putString("vertexShader", vertexShader);
		shaderTodFull.putString("fragmentShader", fragmentShaderPlain);
		shaderTodTint = new Bundle();
		shaderTodTint.putString("vertexShader", vertexShader);
		shaderTodTint.putString("fragmentShader", fragmentShaderTint);
		
		// addShader takes two bundles and returns an id. onPicked replaces both bundles of
		// "default", "water" and "TOD2" later. "defShaderETC1", "moon" and "dolphin_water" keep
		// the pairs given here. So at night the moon and stars, whose data names "moon", still use
		// shaderSkyAlpha and shaderPlain rather than the tinted pair.
		shaderEffects = new Bundle();
		shaderEffects.putInt("defShaderETC1", scene.addShader(shaderSkyAlpha, shaderPlain));
		shaderEffects.putInt("default", scene.addShader(shaderSkyAlpha, shaderPlain));
		shaderEffects.putInt("moon", scene.addShader(shaderSkyAlpha, shaderPlain));
		shaderEffects.putInt("water", scene.addShader(shaderWater, shaderWater));
		shaderEffects.putInt("dolphin_water", scene.addShader(shaderDot, shaderDot));
		shaderEffects.putInt("TOD2", scene.addShader(shaderTodFull, shaderTodFull));
		
		surfaceReady = false;
		resources = resourcesObject;
		
		// Apply camera
		scene.applyCamera();
		
		// Init some useful layers
		this.topLayer = new ShapeSet(scene, "top", shaderEffects, dummy);

	    // Add objects
		
	    // Sky
		Bundle skyData = new Bundle();
		// The sky is the only object whose data names "TOD2", so its shader is the one onPicked
		// moves between shaderTodFull and shaderTodTint. Sizes and start values are stored as
		// floats under fixed keys for SceneObject to read.
		skyData.putString("name", "Sky");
		skyData.putFloat("sizeX", 1.2f);
		skyData.putFloat("sizeY", 0.7f);
		skyData.putFloat("initY", 1.0f);
		skyData.putString("defaultTexture", "sky");
		skyData.putString("defaultShaderEffect", "TOD2");
		skyObject = new SceneObject(scene, shaderEffects, textureIds, skyData);
		
		// Mountains
		Bundle mountainsData = new Bundle();
		// Like most objects below, the mountains set no defaultShaderEffect key. Only the sky,
		// moon, stars, water and dolphin water name one.
		mountainsData.putString("name", "Mountains");
		mountainsData.putFloat("sizeX", 1.0f);
		mountainsData.putFloat("sizeY", 0.125f);
		mountainsData.putFloat("initY", 1.98f);
		mountainsData.putString("defaultTexture", "mountains");
		mountainsObject = new SceneObject(scene, shaderEffects, textureIds, mountainsData);
		
		// Sun
		Bundle sunData = new Bundle();
		// Sun and moon share size and initY. Their pivotY differs, -1.0 against -3.0. Each later
		// gets a rotation animator driven by a value provider rather than by fixed steps.
		sunData.putString("name", "Sun");
		sunData.putFloat("sizeX", 0.125f);
		sunData.putFloat("sizeY", 0.125f);
		sunData.putFloat("initY", 2.5f);
		sunData.putFloat("pivotY", -1.0f);
		sunData.putString("defaultTexture", "solar");
		sunObject = new SceneObject(scene, shaderEffects, lwpEffects, sunData);
		
		// Moon
		Bundle moonData = new Bundle();
		moonData.putString("name", "Moon");
		moonData.putFloat("sizeX", 0.125f);
		moonData.putFloat("sizeY", 0.125f);
		moonData.putFloat("initY", 2.5f);
		moonData.putFloat("pivotY", -3.0f);
		moonData.putString("defaultTexture", "moon");
		moonData.putString("defaultShaderEffect", "moon");
		moonObject = new SceneObject(scene, shaderEffects, lwpEffects, moonData);
		 
		// Star 1 copies
		Bundle star1Data = new Bundle();
		// Star objects, like the moon, use the "moon" shader id. In onPicked they are enabled only
		// in the tod 0 branch and disabled for every other value.
		star1Data.putString("name", "Star 1");
		star1Data.putFloat("sizeX", 0.03125f);
		star1Data.putFloat("sizeY", 0.03125f);
		star1Data.putFloat("initX", -0.60f);
		star1Data.putFloat("initY", 2.6f);
		star1Data.putString("defaultTexture", "star_1");
		star1Data.putString("defaultShaderEffect", "moon");
		star1ObjectCopies = new CopiedObject(scene, shaderEffects, lwpEffects, star1Data);

		// Each copy bundle holds an x and a y. All three star objects use the same x list: 0, -3
		// and 4.5. Their only difference in copy y is the third copy, which is 0.2 for stars 1 and
		// 2 and 0.0 for star 3.
		ArrayList<Bundle> star1Copies = new ArrayList<Bundle>();
		Bundle s1c1 = new Bundle();
		s1c1.putFloat("x", 0.0f);
		s1c1.putFloat("y", 0.0f);
		star1Copies.add(s1c1);
		Bundle s2c1 = new Bundle();
		s2c1.putFloat("x", -3.0f);
		s2c1.putFloat("y", 0.0f);
		star1Copies.add(s2c1);
		Bundle s3c1 = new Bundle();
		s3c1.putFloat("x", 4.5f);
		s3c1.putFloat("y", 0.2f);
		star1Copies.add(s3c1);
		star1ObjectCopies.setCopies(star1Copies);

		// Star 2 copies
		Bundle star2Data = new Bundle();
		star2Data.putString("name", "Star 2");
		star2Data.putFloat("sizeX", 0.03125f);
		star2Data.putFloat("sizeY", 0.03125f);
		star2Data.putFloat("initX", -1.1f);
		star2Data.putFloat("initY", 1.9f);
		star2Data.putString("defaultTexture", "star_2");
		star2Data.putString("defaultShaderEffect", "moon");
		star2ObjectCopies = new CopiedObject(scene, shaderEffects, lwpEffects, star2Data);
		
		// Same copy layout as star 1. The star itself starts at (-1.1, 1.9) instead of (-0.6,
		// 2.6).
		ArrayList<Bundle> star2Copies = new ArrayList<Bundle>();
		Bundle s1c2 = new Bundle();
		s1c2.putFloat("x", 0.0f);
		s1c2.putFloat("y", 0.0f);
		star2Copies.add(s1c2);
		Bundle s2c2 = new Bundle();
		s2c2.putFloat("x", -3.0f);
		s2c2.putFloat("y", 0.0f);
		star2Copies.add(s2c2);
		Bundle s3c2 = new Bundle();
		s3c2.putFloat("x", 4.5f);
		s3c2.putFloat("y", 0.2f);
		star2Copies.add(s3c2);
		star2ObjectCopies.setCopies(star2Copies);
		 
		// Star 3 copies
		Bundle star3Data = new Bundle();
		star3Data.putString("name", "Star 3");
		star3Data.putFloat("sizeX", 0.03125f);
		star3Data.putFloat("sizeY", 0.03125f);
		star3Data.putFloat("initX", -1.7f);
		star3Data.putFloat("initY", 2.6f);
		star3Data.putString("defaultTexture", "star_3");
		star3Data.putString("defaultShaderEffect", "moon");
		star3ObjectCopies = new CopiedObject(scene, shaderEffects, lwpEffects, star3Data);

		// Third star list. Here the last copy keeps y at 0.0, and the star starts at (-1.7, 2.6).
		ArrayList<Bundle> star3Copies = new ArrayList<Bundle>();
		Bundle s1c3 = new Bundle();
		s1c3.putFloat("x", 0.0f);
		s1c3.putFloat("y", 0.0f);
		star3Copies.add(s1c3);
		Bundle s2c3 = new Bundle();
		s2c3.putFloat("x", -3.0f);
		s2c3.putFloat("y", 0.0f);
		star3Copies.add(s2c3);
		Bundle s3c3 = new Bundle();
		s3c3.putFloat("x", 4.5f);
		s3c3.putFloat("y", 0.0f);
		star3Copies.add(s3c3);
		star3ObjectCopies.setCopies(star3Copies);
		
		// Cloud 1
		Bundle cloud1Data = new Bundle();
		// All four clouds later run the same X path with the same step counts. Only their initX
		// (1.5, -2.0, 0.0, -3.0), initY and size differ, which keeps them spread across the sky.
		cloud1Data.putString("name", "Cloud 1");
		cloud1Data.putFloat("sizeX", 0.125f);
		cloud1Data.putFloat("sizeY", 0.125f);
		cloud1Data.putFloat("initX",  1.5f);
		cloud1Data.putFloat("initY",  2.5f);
		cloud1Data.putString("defaultTexture", "cloud_1");
		cloud1Object = new SceneObject(scene, shaderEffects, lwpEffects, cloud1Data);
		
		// Cloud 2
		Bundle cloud2Data = new Bundle();
		cloud2Data.putString("name", "Cloud 2");
		cloud2Data.putFloat("sizeX", 0.25f);
		cloud2Data.putFloat("sizeY", 0.125f);
		cloud2Data.putFloat("initX",  -2.0f);
		cloud2Data.putFloat("initY",  2.25f);
		cloud2Data.putString("defaultTexture", "cloud_2");
		cloud2Object = new SceneObject(scene, shaderEffects, lwpEffects, cloud2Data);
		
		// Cloud 3
		Bundle cloud3Data = new Bundle();
		cloud3Data.putString("name", "Cloud 3");
		cloud3Data.putFloat("sizeX", 0.0625f);
		cloud3Data.putFloat("sizeY", 0.0625f);
		cloud3Data.putFloat("initX",  0.0f);
		cloud3Data.putFloat("initY",  2.75f);
		cloud3Data.putString("defaultTexture", "cloud_3");
		cloud3Object = new SceneObject(scene, shaderEffects, lwpEffects, cloud3Data);
		 
		// Cloud 4
		Bundle cloud4Data = new Bundle();
		cloud4Data.putString("name", "Cloud 4");
		cloud4Data.putFloat("sizeX", 0.125f);
		cloud4Data.putFloat("sizeY", 0.125f);
		cloud4Data.putFloat("initX",  -3.0f);
		cloud4Data.putFloat("initY",  2.4f);
		cloud4Data.putString("defaultTexture", "cloud_4");
		cloud4Object = new SceneObject(scene, shaderEffects, lwpEffects, cloud4Data);

		// Only the clouds, boat, shark, bird, three crabs and turtle are registered as touch
		// listeners. The crab eyes and turtle eyes get action handlers instead, and the other
		// objects get neither.
		scene.addTouchListener(cloud1Object);
		scene.addTouchListener(cloud2Object);
		scene.addTouchListener(cloud3Object);
		scene.addTouchListener(cloud4Object);
		 
	    // Water
		Bundle waterData = new Bundle();
		// The water draws the whitedot effect through the "water" shader, so its colour comes from
		// that shader's constant multiplied by each texel. It is the only object using the "water"
		// id, which onPicked swaps to the tinted water pair.
		waterData.putString("name", "Water");
		waterData.putFloat("sizeX", 1.0f);
		waterData.putFloat("sizeY", 0.28f);
		waterData.putFloat("initY", -0.16f);
		waterData.putString("defaultTexture", "whitedot");
		waterData.putString("defaultShaderEffect", "water");
		waterObject = new SceneObject(scene, shaderEffects, dummy, waterData);
		
	    // Boat
		Bundle boatData = new Bundle();
		// The boat takes its image from boatEffects through the "boat" key. Its name string is
		// stored as written.
		boatData.putString("name", "Water");
		boatData.putFloat("sizeX", 0.2f);
		boatData.putFloat("sizeY", 0.1f);
		boatData.putFloat("initX", 0.0f);
		boatData.putFloat("initY", 1.7f);
		boatData.putString("defaultTexture", "boat");
		boatObject = new SceneObject(scene, shaderEffects, boatEffects, boatData);
		scene.addTouchListener(boatObject);
		
	    // Shark
		Bundle sharkData = new Bundle();
		// The shark shares boatEffects with the boat and starts at x 0.0, y -0.25.
		sharkData.putString("name", "shark");
		sharkData.putFloat("sizeX", 0.0625f);
		sharkData.putFloat("sizeY", 0.0625f);
		sharkData.putFloat("initX", 0.0f);
		sharkData.putFloat("initY", -0.25f);
		sharkData.putString("defaultTexture", "shark");
		sharkObject = new SceneObject(scene, shaderEffects, boatEffects, sharkData);
		scene.addTouchListener(sharkObject);
		
		// Sand
		Bundle sand1Data = new Bundle();
		// Three sand strips come from textureIds with separate images. Sand 2 is half as wide as
		// the other two (sizeX 0.5 against 1.0).
		sand1Data.putString("name", "sand_1");
		sand1Data.putFloat("sizeX", 1.0f);
		sand1Data.putFloat("sizeY", 0.25f);
		sand1Data.putFloat("initX",  2.65f);
		sand1Data.putFloat("initY",  0.25f);
		sand1Data.putString("defaultTexture", "sand_1");
		sand1Object = new SceneObject(scene, shaderEffects, textureIds, sand1Data);

		Bundle sand2Data = new Bundle();
		sand2Data.putString("name", "sand_2");
		sand2Data.putFloat("sizeX", 0.5f);
		sand2Data.putFloat("sizeY", 0.25f);
		sand2Data.putFloat("initX",  -2.85f);
		sand2Data.putFloat("initY",  -2.0f);
		sand2Data.putString("defaultTexture", "sand_2");
		sand2Object = new SceneObject(scene, shaderEffects, textureIds, sand2Data);

		Bundle sand3Data = new Bundle();
		sand3Data.putString("name", "sand_3");
		sand3Data.putFloat("sizeX", 1.0f);
		sand3Data.putFloat("sizeY", 0.25f);
		sand3Data.putFloat("initX",  1.95f);
		sand3Data.putFloat("initY",  -2.55f);
		sand3Data.putString("defaultTexture", "sand_3");
		sand3Object = new SceneObject(scene, shaderEffects, textureIds, sand3Data);
		 
		// Palms
		Bundle palmBigData = new Bundle();
		// For the big palm, pivotX (0.125) is half of sizeX (0.25) and pivotY (-0.25) is minus
		// half of sizeY (0.5). The mid and small palms use smaller pivots of their own.
		palmBigData.putString("name", "Palm big");
		palmBigData.putFloat("initX", 1.2f);
		palmBigData.putFloat("initY", 2.0f);
		palmBigData.putFloat("sizeX", 0.25f);
		palmBigData.putFloat("sizeY", 0.5f);
		palmBigData.putFloat("pivotX", 0.125f);
		palmBigData.putFloat("pivotY", -0.25f);
		palmBigData.putString("defaultTexture", "palm_big");
		palmBigObject = new SceneObject(scene, shaderEffects, palmEffects, palmBigData);

		Bundle palmMidData = new Bundle();
		palmMidData.putString("name", "Palm mid");
		palmMidData.putFloat("initX", 2.7f);
		palmMidData.putFloat("initY", 2.0f);
		palmMidData.putFloat("sizeX", 0.25f);
		palmMidData.putFloat("sizeY", 0.25f);
		palmMidData.putFloat("pivotX", -0.0625f);
		palmMidData.putFloat("pivotY", -0.2f);
		palmMidData.putString("defaultTexture", "palm_mid");
		palmMidObject = new SceneObject(scene, shaderEffects, palmEffects, palmMidData);

		Bundle palmSmallData = new Bundle();
		palmSmallData.putString("name", "Palm small");
		palmSmallData.putFloat("initX", 2.8f);
		palmSmallData.putFloat("initY", 1.2f);
		palmSmallData.putFloat("sizeX", 0.125f);
		palmSmallData.putFloat("sizeY", 0.125f);
		palmSmallData.putFloat("pivotX", -0.05625f);
		palmSmallData.putFloat("pivotY", -0.05625f);
		palmSmallData.putString("defaultTexture", "palm_small");
		palmSmallObject = new SceneObject(scene, shaderEffects, palmEffects, palmSmallData);

		// The two palm bushes share the palm_bush key and size. They differ only by initX (2.1
		// against 2.35) and by the opposite-phase sway animators bound later.
		Bundle palmBushData = new Bundle();
		palmBushData.putString("name", "Palm bush");
		palmBushData.putFloat("initX", 2.1f);
		palmBushData.putFloat("initY", 0.63f);
		palmBushData.putFloat("sizeX", 0.125f);
		palmBushData.putFloat("sizeY", 0.125f);
		palmBushData.putString("defaultTexture", "palm_bush");
		palmBushObject = new SceneObject(scene, shaderEffects, palmEffects, palmBushData);

		Bundle palmBush2Data = new Bundle();
		palmBush2Data.putString("name", "Palm bush 2");
		palmBush2Data.putFloat("initX", 2.35f);
		palmBush2Data.putFloat("initY", 0.63f);
		palmBush2Data.putFloat("sizeX", 0.125f);
		palmBush2Data.putFloat("sizeY", 0.125f);
		palmBush2Data.putString("defaultTexture", "palm_bush");
		palmBush2Object = new SceneObject(scene, shaderEffects, palmEffects, palmBush2Data);

		// Umbrellas
		Bundle umbrella1Data = new Bundle();
		// The first umbrella and its bush sit near x -3.2 to -3.3. Neither has an animator except
		// the bush, which gets bushSway2.
		umbrella1Data.putString("name", "Umbrella1");
		umbrella1Data.putFloat("initX", -3.2f);
		umbrella1Data.putFloat("initY", -0.18f);
		umbrella1Data.putFloat("sizeX", 0.25f);
		umbrella1Data.putFloat("sizeY", 0.25f);
		umbrella1Data.putString("defaultTexture", "umbrella");
		umbrella1Object = new SceneObject(scene, shaderEffects, umbrellaEffects, umbrella1Data);

		Bundle umbrella1BushData = new Bundle();
		umbrella1BushData.putString("name", "Umbrella1Bush");
		umbrella1BushData.putFloat("initX", -3.3f);
		umbrella1BushData.putFloat("initY", -1.0f);
		umbrella1BushData.putFloat("sizeX", 0.125f);
		umbrella1BushData.putFloat("sizeY", 0.125f);
		umbrella1BushData.putString("defaultTexture", "umbrella_bush");
		umbrella1BushObject = new SceneObject(scene, shaderEffects, umbrellaEffects, umbrella1BushData);

		// Umbrella 2 is the only object whose data includes "mirrored", and it uses the same
		// umbrella image as the first.
		Bundle umbrella2Data = new Bundle();
		umbrella2Data.putString("name", "Umbrella2");
		umbrella2Data.putFloat("initX", 4.4f);
		umbrella2Data.putFloat("initY", 1.3f);
		umbrella2Data.putFloat("sizeX", 0.09259259f);
		umbrella2Data.putFloat("sizeY", 0.09259259f);
		umbrella2Data.putBoolean("mirrored", true);
		umbrella2Data.putString("defaultTexture", "umbrella");
		umbrella2Object = new SceneObject(scene, shaderEffects, umbrellaEffects, umbrella2Data);

		// The bird starts with gull_2 as its texture. Its animator later switches between the
		// gull_1 and gull_2 names.
		Bundle birdData = new Bundle();
		birdData.putString("name", "Bird 1");
		birdData.putFloat("initX", -3.2f);
		birdData.putFloat("initY", 1.54f);
		birdData.putFloat("sizeX", 0.125f);
		birdData.putFloat("sizeY", 0.125f);
		birdData.putString("defaultTexture", "gull_2");
		birdObject = new SceneObject(scene, shaderEffects, gullEffects, birdData);
		scene.addTouchListener(birdObject);

		// The second bush is a CopiedObject, so one object id and one sway material cover the base
		// bush and all its copies.
		Bundle umbrella2BushData = new Bundle();
		umbrella2BushData.putString("name", "Umbrella2Bush");
		umbrella2BushData.putFloat("initX", 4.0f);
		umbrella2BushData.putFloat("initY", 1.0f);
		umbrella2BushData.putFloat("sizeX", 0.055555556f);
		umbrella2BushData.putFloat("sizeY", 0.055555556f);
		umbrella1BushData.putFloat("pivotX", -0.006875f);
		umbrella1BushData.putFloat("pivotY", -0.04675f);
		umbrella2BushData.putString("defaultTexture", "umbrella_bush");
		umbrella2BushObject = new CopiedObject(scene, shaderEffects, umbrellaEffects, umbrella2BushData);

		// The first two copies carry scaleX and scaleY (0.8 and 0.7). The third copy gives only x
		// and y.
		ArrayList<Bundle> copies = new ArrayList<Bundle>();
		Bundle copy21 = new Bundle();
		copy21.putFloat("x", -0.2f);
		copy21.putFloat("y", 0.0f);
		copy21.putFloat("scaleX", 0.8f);
		copy21.putFloat("scaleY", 0.8f);
		copies.add(copy21);
		Bundle copy22 = new Bundle();
		copy22.putFloat("x", 0.8f);
		copy22.putFloat("y", 0.1f);
		copy22.putFloat("scaleX", 0.7f);
		copy22.putFloat("scaleY", 0.7f);
		copies.add(copy22);
		Bundle copy23 = new Bundle();
		copy23.putFloat("x", 0.3f);
		copy23.putFloat("y", -0.3f);
		copies.add(copy23);
		umbrella2BushObject.setCopies(copies);

		// Waves
		Bundle seaWave2Data = new Bundle();
		// Sea Wave 2 and Sea Wave 1 both use the seawaves1 image. This one is a copied object
		// whose copies are scaled between 0.9 and 0.6.
		seaWave2Data.putString("name", "Sea Wave 2");
		seaWave2Data.putFloat("initX", 0.0f);
		seaWave2Data.putFloat("initY", 0.0f);
		seaWave2Data.putFloat("sizeX", 0.125f);
		seaWave2Data.putFloat("sizeY", 0.125f);
		seaWave2Data.putString("defaultTexture", "seawaves1");
		seaWave2Object = new CopiedObject(scene, shaderEffects, boatEffects, seaWave2Data);

		// Four copies, with x running from -4.5 to 0.5. The copies further along carry smaller
		// scale values (0.9, 0.7, 0.7, 0.6).
		ArrayList<Bundle> seawaves2Copies = new ArrayList<Bundle>();
		Bundle seawave2Copy1 = new Bundle();
		seawave2Copy1.putFloat("x", -4.5f);
		seawave2Copy1.putFloat("y", 0.0f);
		seawave2Copy1.putFloat("scaleX", 0.9f);
		seawave2Copy1.putFloat("scaleY", 0.9f);
		seawaves2Copies.add(seawave2Copy1);
		Bundle seawave2Copy2 = new Bundle();
		seawave2Copy2.putFloat("x", -3.8f);
		seawave2Copy2.putFloat("y", 1.1f);
		seawave2Copy2.putFloat("scaleX", 0.7f);
		seawave2Copy2.putFloat("scaleY", 0.7f);
		seawaves2Copies.add(seawave2Copy2);
		Bundle seawave2Copy3 = new Bundle();
		seawave2Copy3.putFloat("x", -1.0f);
		seawave2Copy3.putFloat("y", 0.6f);
		seawave2Copy3.putFloat("scaleX", 0.7f);
		seawave2Copy3.putFloat("scaleY", 0.7f);
		seawaves2Copies.add(seawave2Copy3);
		Bundle seawave2Copy4 = new Bundle();
		seawave2Copy4.putFloat("x", 0.5f);
		seawave2Copy4.putFloat("y", 1.2f);
		seawave2Copy4.putFloat("scaleX", 0.6f);
		seawave2Copy4.putFloat("scaleY", 0.6f);
		seawaves2Copies.add(seawave2Copy4);
		seaWave2Object.setCopies(seawaves2Copies);

		// Sea Wave 1 starts lower (initY -0.25). Its three copies set no scale keys.
		Bundle seaWave1Data = new Bundle();
		seaWave1Data.putString("name", "Sea Wave 1");
		seaWave1Data.putFloat("initX", 0.0f);
		seaWave1Data.putFloat("initY", -0.25f);
		seaWave1Data.putFloat("sizeX", 0.125f);
		seaWave1Data.putFloat("sizeY", 0.125f);
		seaWave1Data.putString("defaultTexture", "seawaves1");
		seaWave1Object = new CopiedObject(scene, shaderEffects, boatEffects, seaWave1Data);

		ArrayList<Bundle> seawaves1Copies = new ArrayList<Bundle>();
		Bundle seawave1Copy1 = new Bundle();
		seawave1Copy1.putFloat("x", 0.3f);
		seawave1Copy1.putFloat("y", -0.1f);
		seawaves1Copies.add(seawave1Copy1);
		Bundle seawave1Copy2 = new Bundle();
		seawave1Copy2.putFloat("x", 3.5f);
		seawave1Copy2.putFloat("y", -0.25f);
		seawaves1Copies.add(seawave1Copy2);
		Bundle seawave1Copy3 = new Bundle();
		seawave1Copy3.putFloat("x", -1.8f);
		seawave1Copy3.putFloat("y", -0.2f);
		seawaves1Copies.add(seawave1Copy3);
		seaWave1Object.setCopies(seawaves1Copies);

		// The three Sea Wave 2_x objects are identical in data, each on its own layer. The offsets
		// in the three beach-wave animators bound to them are the only difference.
		Bundle seaWave21Data = new Bundle();
		seaWave21Data.putString("name", "Sea Wave 2_1");
		seaWave21Data.putFloat("initX", 1.6f);
		seaWave21Data.putFloat("initY", -1.1f);
		seaWave21Data.putFloat("sizeX", 1.0f);
		seaWave21Data.putFloat("sizeY", 0.0625f);
		seaWave21Data.putString("defaultTexture", "seawaves2");
		seaWave2_1Object = new SceneObject(scene, shaderEffects, boatEffects, seaWave21Data);
		
		Bundle seaWave22Data = new Bundle();
		seaWave22Data.putString("name", "Sea Wave 2_2");
		seaWave22Data.putFloat("initX", 1.6f);
		seaWave22Data.putFloat("initY", -1.1f);
		seaWave22Data.putFloat("sizeX", 1.0f);
		seaWave22Data.putFloat("sizeY", 0.0625f);
		seaWave22Data.putString("defaultTexture", "seawaves2");
		seaWave2_2Object = new SceneObject(scene, shaderEffects, boatEffects, seaWave22Data);
		
		Bundle seaWave23Data = new Bundle();
		seaWave23Data.putString("name", "Sea Wave 2_3");
		seaWave23Data.putFloat("initX", 1.6f);
		seaWave23Data.putFloat("initY", -1.1f);
		seaWave23Data.putFloat("sizeX", 1.0f);
		seaWave23Data.putFloat("sizeY", 0.0625f);
		seaWave23Data.putString("defaultTexture", "seawaves2");
		seaWave2_3Object = new SceneObject(scene, shaderEffects, boatEffects, seaWave23Data);
		
		// Dolphin
		Bundle dolphinData = new Bundle();
		// The dolphin and its water object both start at x 0.0. The water sits lower (0.84 against
		// 1.1), and both later share the dolphinMotion material.
		dolphinData.putString("name", "Dolphin1");
		dolphinData.putFloat("initX", 0.0f);
		dolphinData.putFloat("initY", 1.1f);
		dolphinData.putFloat("sizeX", 0.125f);
		dolphinData.putFloat("sizeY", 0.0625f);
		dolphinData.putString("defaultTexture", "dolphin");
		dolphinObject = new SceneObject(scene, shaderEffects, dolphinEffects, dolphinData);
		
		// Dolphin water
		Bundle dolphinWaterData = new Bundle();
		// Uses whitedot with the dot shader. Because that shader writes alpha 0, the look of this
		// object depends on the blending the scene applies.
		dolphinWaterData.putString("name", "Dolphin Water");
		dolphinWaterData.putFloat("sizeX", 0.083333336f);
		dolphinWaterData.putFloat("sizeY", 0.05f);
		dolphinWaterData.putFloat("initX", 0.0f);
		dolphinWaterData.putFloat("initY", 0.84000003f);
		dolphinWaterData.putString("defaultTexture", "whitedot");
		dolphinWaterData.putString("defaultShaderEffect", "dolphin_water");
		dolphinWaterObject = new SceneObject(scene, shaderEffects, dummy, dolphinWaterData);

		// Crabs
		Bundle crab1Data = new Bundle();
		// Crab bodies start on the sand, with y between -2.0 and -2.3. Crab 2 and crab 3 sit at x
		// 3.0 and -3.0 around crab 1.
		crab1Data.putString("name", "Crab 1");
		crab1Data.putFloat("sizeX", 0.125f);
		crab1Data.putFloat("sizeY", 0.125f);
		crab1Data.putFloat("initX", 0.0f);
		crab1Data.putFloat("initY", -2.0f);
		crab1Data.putString("defaultTexture", "crab1_0");
		crab1Object = new SceneObject(scene, shaderEffects, crabsEffects, crab1Data);
		scene.addTouchListener(crab1Object);
		
		Bundle crab2Data = new Bundle();
		crab2Data.putString("name", "Crab 2");
		crab2Data.putFloat("sizeX", 0.125f);
		crab2Data.putFloat("sizeY", 0.125f);
		crab2Data.putFloat("initX", 3.0f);
		crab2Data.putFloat("initY", -2.0f);
		crab2Data.putString("defaultTexture", "crab2_0");
		crab2Object = new SceneObject(scene, shaderEffects, crabsEffects, crab2Data);
		scene.addTouchListener(crab2Object);
		
		Bundle crab3Data = new Bundle();
		crab3Data.putString("name", "Crab 3");
		crab3Data.putFloat("sizeX", 0.125f);
		crab3Data.putFloat("sizeY", 0.125f);
		crab3Data.putFloat("initX", -3.0f);
		crab3Data.putFloat("initY", -2.3f);
		crab3Data.putString("defaultTexture", "crab3_0");
		crab3Object = new SceneObject(scene, shaderEffects, crabsEffects, crab3Data);
		scene.addTouchListener(crab3Object);

		// Each eye object shares its crab's initX and sits 0.2 above the crab's initY: -1.8
		// against -2.0 for crabs 1 and 2, and -2.1 against -2.3 for crab 3.
		Bundle crab1EyeData = new Bundle();
		crab1EyeData.putString("name", "Crab 1 eye");
		crab1EyeData.putFloat("sizeX", 0.0625f);
		crab1EyeData.putFloat("sizeY", 0.015625f);
		crab1EyeData.putFloat("initX", 0.0f);
		crab1EyeData.putFloat("initY", -1.8f);
		crab1EyeData.putString("defaultTexture", "crab1_eye");
		crab1EyeObject = new SceneObject(scene, shaderEffects, crabsEffects, crab1EyeData);
		// Each eye gets a different handler class, each constructed with this instance, instead of
		// being added as a touch listener.
		crab1EyeObject.setActionHandler(new TogglePauseOnTouch(this));

		Bundle crab2EyeData = new Bundle();
		crab2EyeData.putString("name", "Crab 2 eye");
		crab2EyeData.putFloat("sizeX", 0.0625f);
		crab2EyeData.putFloat("sizeY", 0.015625f);
		crab2EyeData.putFloat("initX", 3.0f);
		crab2EyeData.putFloat("initY", -1.8f);
		crab2EyeData.putString("defaultTexture", "crab2_eye");
		crab2EyeObject = new SceneObject(scene, shaderEffects, crabsEffects, crab2EyeData);
		crab2EyeObject.setActionHandler(new ToggleSpeedListener(this));

		Bundle crab3EyeData = new Bundle();
		crab3EyeData.putString("name", "Crab 3 eye");
		crab3EyeData.putFloat("sizeX", 0.0625f);
		crab3EyeData.putFloat("sizeY", 0.015625f);
		crab3EyeData.putFloat("initX", -3.0f);
		crab3EyeData.putFloat("initY", -2.1f);
		crab3EyeData.putString("defaultTexture", "crab3_eye");
		crab3EyeObject = new SceneObject(scene, shaderEffects, crabsEffects, crab3EyeData);
		crab3EyeObject.setActionHandler(new ToggleSpeedAltListener(this));

		// The turtle eye object copies the turtle body's size and position exactly. The two differ
		// only by texture and by the handler the eyes receive.
		Bundle turtleData = new Bundle();
		turtleData.putString("name", "Turtle");
		turtleData.putFloat("sizeX", 0.25f);
		turtleData.putFloat("sizeY", 0.125f);
		turtleData.putFloat("initX", 1.0f);
		turtleData.putFloat("initY", -2.3f);
		turtleData.putString("defaultTexture", "turtle_1");
		turtleObject = new SceneObject(scene, shaderEffects, turtleEffects, turtleData);
		scene.addTouchListener(turtleObject);

		Bundle turtleEyesData = new Bundle();
		turtleEyesData.putString("name", "Turtle eyes");
		turtleEyesData.putFloat("sizeX", 0.25f);
		turtleEyesData.putFloat("sizeY", 0.125f);
		turtleEyesData.putFloat("initX", 1.0f);
		turtleEyesData.putFloat("initY", -2.3f);
		turtleEyesData.putString("defaultTexture", "turtle_eyes");
		turtleEyesObject = new SceneObject(scene, shaderEffects, turtleEffects, turtleEyesData);
		turtleEyesObject.setActionHandler(new ToggleSpeedDelayedListener(this));
		// The eyes start disabled. Neither branch of onPicked enables them, so only code outside
		// this class can turn them on.
		turtleEyesObject.setEnabled(false);

		// Add objects to scene layers
		scene.addObjectToLayer(skyObject, skyLayer);
		scene.addObjectToLayer(mountainsObject, mountainsLayer);
		// The water is placed on the sunmoon layer together with the sun and moon rather than on a
		// layer of its own.
		scene.addObjectToLayer(waterObject, sunmoonLayer);
		// addObjectToLayer returns the object id. That id, not the SceneObject, is what
		// bindMaterial, addObjectListener and getObject take.
		int sunObject_ = scene.addObjectToLayer(sunObject, sunmoonLayer);
		int moonObject_ = scene.addObjectToLayer(moonObject, sunmoonLayer);
		// The ids of the star objects, the sky, the mountains, the water, the sands and the two
		// umbrellas are not kept. These objects get no material or object listener here.
		scene.addObjectToLayer(star1ObjectCopies, starsLayer);
		scene.addObjectToLayer(star2ObjectCopies, starsLayer);
		scene.addObjectToLayer(star3ObjectCopies, starsLayer);
		int cloud1Object_ = scene.addObjectToLayer(cloud1Object, cloud1Layer);
		int cloud2Object_ = scene.addObjectToLayer(cloud2Object, cloud2Layer);
		int cloud3Object_ = scene.addObjectToLayer(cloud3Object, cloud3Layer);
		int cloud4Object_ = scene.addObjectToLayer(cloud4Object, cloud4Layer);
		int boatObject_ = scene.addObjectToLayer(boatObject, boatLayer);
		int sharkObject_ = scene.addObjectToLayer(sharkObject, sharkLayer);
		scene.addObjectToLayer(sand1Object, sand1Layer);
		scene.addObjectToLayer(sand3Object, sand3Layer);
		scene.addObjectToLayer(sand2Object, sand2Layer);
		int palmMidObject_ = scene.addObjectToLayer(palmMidObject, palmMidLayer);
		int palmBigObject_ = scene.addObjectToLayer(palmBigObject, palmBigLayer);
		int palmSmallObject_ = scene.addObjectToLayer(palmSmallObject, palmSmallLayer);
		int palmBushObject_ = scene.addObjectToLayer(palmBushObject, palmBushLayer);
		int palmBush2Object_ = scene.addObjectToLayer(palmBush2Object, palmBush2Layer);
		scene.addObjectToLayer(umbrella1Object, umbrella1Layer);
		int umbrella1BushObject_ = scene.addObjectToLayer(umbrella1BushObject, umbrella1BushLayer);
		scene.addObjectToLayer(umbrella2Object, umbrella2Layer);
		int umbrella2BushObject_ = scene.addObjectToLayer(umbrella2BushObject, umbrella2BushLayer);
		int birdObject_ = scene.addObjectToLayer(birdObject, birdLayer);
		int seaWave2_1Object_ = scene.addObjectToLayer(seaWave2_1Object, waves2_1Layer);
		int seaWave2_2Object_ = scene.addObjectToLayer(seaWave2_2Object, waves2_2Layer);
		int seaWave2_3Object_ = scene.addObjectToLayer(seaWave2_3Object, waves2_3Layer);
		int seaWave1Object_ = scene.addObjectToLayer(seaWave1Object, waves1Layer);
		int seaWave2Object_ = scene.addObjectToLayer(seaWave2Object, waves2Layer);
		int dolphinWaterObject_ = scene.addObjectToLayer(dolphinWaterObject, dolphinLayer);
		int dolphinObject_ = scene.addObjectToLayer(dolphinObject, dolphinLayer);
		int crab1Object_ = scene.addObjectToLayer(crab1Object, crab1Layer);
		int crab2Object_ = scene.addObjectToLayer(crab2Object, crab2Layer);
		int crab3Object_ = scene.addObjectToLayer(crab3Object, crab3Layer);
		int crab1EyeObject_ = scene.addObjectToLayer(crab1EyeObject, crab1EyeLayer);
		int crab2EyeObject_ = scene.addObjectToLayer(crab2EyeObject, crab2EyeLayer);
		int crab3EyeObject_ = scene.addObjectToLayer(crab3EyeObject, crab3EyeLayer);
		int turtleObject_ = scene.addObjectToLayer(turtleObject, turtleLayer);
		int turtleEyesObject_ = scene.addObjectToLayer(turtleEyesObject, turtleEyesLayer);

		// This single variable is reassigned for each animator below. After addMaterial, each
		// earlier instance is reached only through its material id and any listeners it was
		// registered with.
		SceneAnimator sceneAnimator;
		
		// Beach waves animation 1
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// The step moves from (0, 0, 0) to (0.36, -0.36, 0) over 500, and then the reset step
		// restarts it.
		sceneAnimator.setStepTicks(300, 300, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.36f, -0.36f, 0.0f, 500);
		sceneAnimator.addResetStep(true);
		int beachWaves1 = scene.addMaterial(sceneAnimator, "Beach waves animation 1", false);
		
		// Beach waves animation 2
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// The offsets are thirds of the step's 0.36 span: 0.12 here and 0.24 in the third
		// animator. The three identical wave strips therefore run one third apart along the same
		// path.
		sceneAnimator.setOffsetX(0.12f);
		sceneAnimator.setOffsetY(-0.12f);
		sceneAnimator.setStepTicks(300, 300, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.36f, -0.36f, 0.0f, 500);
		sceneAnimator.addResetStep(true);
		int beachWaves2 = scene.addMaterial(sceneAnimator, "Beach waves animation 2", false);
		
		// Beach waves animation 3
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setOffsetX(0.24f);
		sceneAnimator.setOffsetY(-0.24f);
		sceneAnimator.setStepTicks(300, 300, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.36f, -0.36f, 0.0f, 500);
		sceneAnimator.addResetStep(true);
		int beachWaves3 = scene.addMaterial(sceneAnimator, "Beach waves animation 3", false);
		
		SceneAnimator sceneAnimatorPalm1;
		SceneAnimator sceneAnimatorPalm2;
		SceneAnimator sceneAnimatorPalm3;		
		
		// Palm big animation
		sceneAnimatorPalm1 = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// The big palm runs its range values from 0 to 5, down to -5 and back to 0, with 400 for
		// each leg. The other palms use the same shape with smaller spans.
		sceneAnimatorPalm1.setStepTicksA(0.1f, 300);
		sceneAnimatorPalm1.addStepRange(0,  5, 400);
		sceneAnimatorPalm1.addStepRange(5, -5, 400);
		sceneAnimatorPalm1.addStepRange(-5,  0, 400);
		sceneAnimatorPalm1.addResetStep(true);
		int palmBig_ = scene.addMaterial(sceneAnimatorPalm1, "Palm big animation", false);

		// Palm mid animation
		sceneAnimatorPalm2 = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimatorPalm2.setStepTicksA(0.1f, 300);
		// The mid palm swings plus and minus 3 with 350 per leg, so each of its cycles is shorter
		// than the big palm's three legs of 400.
		sceneAnimatorPalm2.addStepRange(0,  3, 350);
		sceneAnimatorPalm2.addStepRange(3, -3, 350);
		sceneAnimatorPalm2.addStepRange(-3,  0, 350);
		sceneAnimatorPalm2.addResetStep(true);
		int palmMid_ = scene.addMaterial(sceneAnimatorPalm2, "Palm mid animation", false);
		
		// Palm small animation
		sceneAnimatorPalm3 = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimatorPalm3.setStepTicksA(0.1f, 300);
		// The small palm swings only plus and minus 2, but with 500 per leg, the longest of the
		// three palms.
		sceneAnimatorPalm3.addStepRange(0,  2, 500);
		sceneAnimatorPalm3.addStepRange(2, -2, 500);
		sceneAnimatorPalm3.addStepRange(-2,  0, 500);
		sceneAnimatorPalm3.addResetStep(true);
		int palmSmall_ = scene.addMaterial(sceneAnimatorPalm3, "Palm small animation", false);

		// Bush sway animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// Steps of plus and minus 0.005 with 20 each form a closed path from 0 to 0.005, to -0.005
		// and back to 0, before the reset.
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.005f, 0.0f, 0.0f, 20);
		sceneAnimator.addStep(0.005f, 0.0f, 0.0f, -0.005f, 0.0f, 0.0f, 20);
		sceneAnimator.addStep(-0.005f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 20);
		sceneAnimator.addResetStep(true);
		int bushSway1 = scene.addMaterial(sceneAnimator, "Palm small animation", false);

		// Bush sway animation, opposite phase
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		// This is the mirror of the previous path, starting toward -0.005. A bush bound to this
		// material is always on the opposite side of one bound to the first.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, -0.005f, 0.0f, 0.0f, 20);
		sceneAnimator.addStep(-0.005f, 0.0f, 0.0f, 0.005f, 0.0f, 0.0f, 20);
		sceneAnimator.addStep(0.005f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 20);
		sceneAnimator.addResetStep(true);
		int bushSway2 = scene.addMaterial(sceneAnimator, "Palm small animation", false);

		// Boat animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// Each step starts where the previous one ended. The middle step covers 16 units in the
		// same 1500 as the 8-unit outer steps, so it moves twice as fast.
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 8.0f, 0.0f, 0.0f, 1500);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 1500);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1500);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleAltListener(this));
		// Registers the animator under the boat's object id, the same id later passed to
		// bindMaterial. The shark, clouds, bird, crabs and turtle follow the same pattern of
		// step-change listener, object listener and event listener, each with its own classes.
		scene.addObjectListener(boatObject_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleTenTouchListener(this));
		int boatX = scene.addMaterial(sceneAnimator, "Boat animation", true);

		// Boat Y animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// The X animators set only the first tick value and this one only the second. Range steps
		// and small y steps alternate: 0.02 is added between the range legs and then removed
		// again.
		sceneAnimator.setStepTicks(0, 300, 0);
		sceneAnimator.setStepTicksA(0.1f, 300);
		sceneAnimator.addStepRange(0, 1, 20);
		sceneAnimator.addStep(0, 0, 0, 0, 0.02f, 0, 12);
		sceneAnimator.addStepRange(1, -1, 40);
		sceneAnimator.addStep(0, 0.02f, 0, 0, 0, 0, 12);
		sceneAnimator.addStepRange(-1, 0, 20);
		sceneAnimator.addResetStep(true);
		int boatY = scene.addMaterial(sceneAnimator, "Boat Y animation", false);

		// Shark animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		// The shark's path spans plus and minus 4 with 1000 per step: half the boat's span, over
		// fewer ticks.
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 4.0f, 0.0f, 0.0f, 1000);
		sceneAnimator.addStep(4.0f, 0.0f, 0.0f, -4.0f, 0.0f, 0.0f, 1000);
		sceneAnimator.addStep(-4.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1000);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleSecondListener(this));
		scene.addObjectListener(sharkObject_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleTenAltTouchListener(this));
		int sharkX = scene.addMaterial(sceneAnimator, "Shark animation", true);

		// Sea waves animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		// A small horizontal sway of plus and minus 0.04, 100 per step, bound to Sea Wave 1 and
		// all its copies.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.04f, 0.0f, 0.0f, 100);
		sceneAnimator.addStep(0.04f, 0.0f, 0.0f, -0.04f, 0.0f, 0.0f, 100);
		sceneAnimator.addStep(-0.04f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 100);
		sceneAnimator.addResetStep(true);
		int sceneAnimationSeaWaves1 = scene.addMaterial(sceneAnimator, "Sea waves animation", false);

		// Sea waves 2 animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		// The same sway with 60 per step, so Sea Wave 2 and its copies move faster than Sea Wave
		// 1.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 0.04f, 0.0f, 0.0f, 60);
		sceneAnimator.addStep(0.04f, 0.0f, 0.0f, -0.04f, 0.0f, 0.0f, 60);
		sceneAnimator.addStep(-0.04f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 60);
		sceneAnimator.addResetStep(true);
		int sceneAnimationSeaWaves2 = scene.addMaterial(sceneAnimator, "Sea waves 2 animation", false);

		// Dolphin animation (big movement)
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		// The dolphinMotion path spans plus and minus 8 with 1300 per step. It is bound to both
		// the dolphin and its water object, so the two travel together.
		sceneAnimator.addStep(0, 0, 0, 8.0f, 0.0f, 0.0f, 1300);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 1300);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1300);
		sceneAnimator.addResetStep(true);
		int dolphinMotion = scene.addMaterial(sceneAnimator, "Dolphin animation", true);
		
		// Dolphin Y animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(0, 300, 0);
		// The y climbs to 0.25 in 15, a range step runs from 0 to -360 over 50, then the y eases
		// to 0.1, to -0.1 and back to 0 in long steps. Each y step starts where the previous one
		// ended.
		sceneAnimator.setStepTicksA(0.1f, 600);
		sceneAnimator.addStep(0, 0, 0, 0, 0.25f, 0, 15);
		sceneAnimator.addStepRange(0, -360, 50);
		sceneAnimator.addStep(0, 0.25f, 0, 0, 0.1f, 0, 15);
		sceneAnimator.addStep(0, 0.1f, 0, 0, -0.1f, 0, 250);
		sceneAnimator.addStep(0, -0.1f, 0, 0, 0, 0, 250);
		sceneAnimator.addResetStep(true);
		int dolphinY = scene.addMaterial(sceneAnimator, "Dolphin Y animation", false);

		// Cloud 1 animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		// The middle step covers 16 units in 20000, and the outer steps 8 units in 10000. All
		// three therefore move at the same rate of 0.0008 per tick-unit, and the cycle totals
		// 40000.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 8.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 20000);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouch(this));
		scene.addObjectListener(cloud1Object_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleOnObjectTouch(this));
		int cloud1Animator_ = scene.addMaterial(sceneAnimator, "Cloud 1", true);

		// Cloud 2 animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 8.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 20000);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouchB(this));
		scene.addObjectListener(cloud2Object_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleOnObjectTouchB(this));
		int cloud2Animator_ = scene.addMaterial(sceneAnimator, "Cloud 2", true);

		// Cloud 3 animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 8.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 20000);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouchC(this));
		scene.addObjectListener(cloud3Object_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleOnObjectTouchC(this));
		int cloud3Animator_ = scene.addMaterial(sceneAnimator, "Cloud 3", true);

		// Cloud 4 animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 0.0f);
		sceneAnimator.setStepTicks(300, 0, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, 8.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addStep(8.0f, 0.0f, 0.0f, -8.0f, 0.0f, 0.0f, 20000);
		sceneAnimator.addStep(-8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 10000);
		sceneAnimator.addResetStep(true);
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouchD(this));
		scene.addObjectListener(cloud4Object_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleOnObjectTouchD(this));
		int cloud4Animator_ = scene.addMaterial(sceneAnimator, "Cloud 4", true);

		// Sun animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 40.0f);
		// The sun gets no addStep or addResetStep calls, only a value provider. Its fourth
		// constructor value is 40, against 20 for the moon.
		sceneAnimator.setStepTicksA(0.1f, 600);
		// The dynamic-value step stays current, so the angle is read every frame; a reset step
		// after it would put the angle back to 0 every other frame.
		sceneAnimator.setValueProvider(new SunRotationAngle(this));
		int sunAnimator_ = scene.addMaterial(sceneAnimator, "Sun animation", false);
		
		// Moon animation
		sceneAnimator = new SceneAnimator(0.0f, 0.0f, 0.0f, 20.0f);
		sceneAnimator.setStepTicksA(0.1f, 600);
		// Same setup as the sun, using the moon's own value provider class and 20 as the
		// constructor's fourth value.
		sceneAnimator.setValueProvider(new MoonRotationAngle(this));
		int moonAnimator_ = scene.addMaterial(sceneAnimator, "Moon animation", false);

		// Bird 1 animator
		sceneAnimator = new SceneAnimator(0, 0, 0, 0);
		// The path starts with a short step of 100, goes through a long leg to (12, -1) in 400 and
		// returns in 400. A loop step of 5000 comes before the reset, and the gull names are set
		// before any step is added.
		sceneAnimator.setStepChangeListener(new GullAnimationSelector(this));
		sceneAnimator.setStepTicks(300, 300, 0);
		ArrayList<String> birdNames = new ArrayList<String>();
		birdNames.add("gull_1");
		birdNames.add("gull_2");
		sceneAnimator.setNames(birdNames);
		sceneAnimator.setMotion(new Vector3(0.6f, 0.0f, 0.0f));
		sceneAnimator.setCompleteListener(new ResetAnimationOnEnd(this));
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, -3.0f, 0.5f, 0.0f, 100);
		sceneAnimator.addStep(-3.0f, 0.5f, 0.0f, 12.0f, -1.0f, 0.0f, 400);
		sceneAnimator.addStep(12.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 400);
		sceneAnimator.addLoopStep(5000, false);
		sceneAnimator.addResetStep(true);
		scene.addObjectListener(birdObject_, sceneAnimator);
		sceneAnimator.setEventListener(new ObjectTouchNoScale(this));
		int birdAnimator_ = scene.addMaterial(sceneAnimator, "Bird 1 animation", true);
		
		// Crab 1 animator
		sceneAnimator = new SceneAnimator(0, 0, 0, 0);
		// Crab 1's two body images alternate through setNames, paired with a motion vector of 0.1
		// in x.
		ArrayList<String> crabNames = new ArrayList<String>();
		crabNames.add("crab1_0");
		crabNames.add("crab1_1");
		sceneAnimator.setNames(crabNames);
		sceneAnimator.setMotion(new Vector3(0.1f, 0.0f, 0.0f));
		sceneAnimator.setCompleteListener(new ResetAnimationOnEndB(this));
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouchE(this));
		// The crabs use setCycleTimeout(500), while the turtle uses setIdleTimeout(500). Both
		// kinds of animator receive an eye object as their idle listener.
		sceneAnimator.setCycleTimeout(500);
		// The eye object behind that id is the crab animator's idle listener, so the eye follows
		// the crab.
		sceneAnimator.setIdleListener(scene.getObject(crab1EyeObject_));
		scene.addObjectListener(crab1Object_, sceneAnimator);
		sceneAnimator.setEventListener(new AnimatedObjectTouchLogger(this));
		// Each movement step is followed by a loop step, 2000, 2000 and then 5000, and the last
		// movement step returns to the origin before the reset.
		sceneAnimator.setStepTicks(300, 300, 0);
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, -3.0f, 0.5f, 0.0f, 200);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(-3.0f, 0.5f, 0.0f, 2.0f, 0.1f, 0.0f, 400);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(2.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 200);
		sceneAnimator.addLoopStep(5000, false);
		sceneAnimator.addResetStep(true);
		int crab1Animator_ = scene.addMaterial(sceneAnimator, "Crab 1 animation", true);

		// Crab 2 animator
		sceneAnimator = new SceneAnimator(0, 0, 0, 0);
		ArrayList<String> crab2Names = new ArrayList<String>();
		crab2Names.add("crab2_0");
		crab2Names.add("crab2_1");
		sceneAnimator.setNames(crab2Names);
		sceneAnimator.setMotion(new Vector3(0.05f, 0.0f, 0.0f));
		sceneAnimator.setCompleteListener(new ResetAnimationOnEndC(this));
		sceneAnimator.setStepChangeListener(new ResetScaleOnTouchF(this));
		sceneAnimator.setCycleTimeout(500);
		sceneAnimator.setIdleListener(scene.getObject(crab2EyeObject_));
		scene.addObjectListener(crab2Object_, sceneAnimator);
		sceneAnimator.setEventListener(new ScaleSixTouchListener(this));
		sceneAnimator.setStepTicks(300, 300, 0);
		// Crab 2 uses half of crab 1's step counts (100, 200, 100) and a smaller x span, from -1.5
		// to 1.5. Its loop steps are the same.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, -1.5f, -0.2f, 0.0f, 100);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(-1.5f, -0.2f, 0.0f, 1.5f, -0.1f, 0.0f, 200);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(1.5f, -0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 100);
		sceneAnimator.addLoopStep(5000, false);
		sceneAnimator.addResetStep(true);
		int crab2Animator_ = scene.addMaterial(sceneAnimator, "Crab 2 animation", true);

		// Crab 3 animator
		sceneAnimator = new SceneAnimator(0, 0, 0, 0);
		ArrayList<String> crab3Names = new ArrayList<String>();
		crab3Names.add("crab3_0");
		crab3Names.add("crab3_1");
		sceneAnimator.setNames(crab3Names);
		sceneAnimator.setMotion(new Vector3(0.05f, 0.0f, 0.0f));
		sceneAnimator.setCompleteListener(new StopAnimationListener(this));
		sceneAnimator.setStepChangeListener(new ResetScaleListener(this));
		sceneAnimator.setCycleTimeout(500);
		sceneAnimator.setIdleListener(scene.getObject(crab3EyeObject_));
		scene.addObjectListener(crab3Object_, sceneAnimator);
		sceneAnimator.setEventListener(new LoggingTouchListener(this));
		sceneAnimator.setStepTicks(300, 300, 0);
		// Crab 3 has the shortest pauses, 1000, 1000 and 2000, and moves between x -1.2 and 1.2.
		sceneAnimator.addStep(0.0f, 0.0f, 0.0f, -1.2f, 0.0f, 0.0f, 100);
		sceneAnimator.addLoopStep(1000, false);
		sceneAnimator.addStep(-1.2f, 0.0f, 0.0f, 1.2f, 0.1f, 0.0f, 200);
		sceneAnimator.addLoopStep(1000, false);
		sceneAnimator.addStep(1.2f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 100);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addResetStep(true);
		int crab3Animator_ = scene.addMaterial(sceneAnimator, "Crab 3 animation", true);
		
		// Turtle parts animation
		sceneAnimator = new SceneAnimator(0, 0, 0, 0);
		// Three turtle images are cycled through setNames, one more than the crabs and the bird
		// use.
		ArrayList<String> turtleNames = new ArrayList<String>();
		turtleNames.add("turtle_1");
		turtleNames.add("turtle_2");
		turtleNames.add("turtle_3");
		sceneAnimator.setNames(turtleNames);
		sceneAnimator.setMotion(new Vector3(0.06f, 0.0f, 0.0f));
		sceneAnimator.setStepChangeListener(new TurtleSkinSetter(this));
		sceneAnimator.setCompleteListener(new StopAnimationAltListener(this));
		sceneAnimator.setIdleTimeout(500);
		sceneAnimator.setIdleListener(scene.getObject(turtleEyesObject_));
		scene.addObjectListener(turtleObject_, sceneAnimator);
		sceneAnimator.setEventListener(new FrameEightSetter(this));
		sceneAnimator.setStepTicks(300, 0, 0);
		// The turtle moves 7.5 units in 1500 and then 15 units in 3000, so each leg keeps the same
		// rate. A 2000 loop step follows every leg.
		sceneAnimator.addStep(0, 0, 0, -7.5f, 0, 0, 1500);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(-7.5f, 0, 0, 7.5f, 0, 0, 3000);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addStep(7.5f, 0, 0, 0, 0, 0, 1500);
		sceneAnimator.addLoopStep(2000, false);
		sceneAnimator.addResetStep(true);
		// The final loop step comes after the reset step and is the only one with true as its
		// flag.
		sceneAnimator.addLoopStep(4000, true);
		int turtleAnimator = scene.addMaterial(sceneAnimator, "Turtle parts animation", true);
		
		
		// Water waves
		scene.bindMaterial(seaWave2_1Object_, beachWaves1);
		scene.bindMaterial(seaWave2_2Object_, beachWaves2);
		scene.bindMaterial(seaWave2_3Object_, beachWaves3);
		
		// Beach objects animations
		scene.bindMaterial(palmBigObject_, palmBig_);
		scene.bindMaterial(palmMidObject_, palmMid_);
		scene.bindMaterial(palmSmallObject_, palmSmall_);
		// bushSway1 and bushSway2 are each bound to two objects: palm bush with the second
		// umbrella bush, and palm bush 2 with the first umbrella bush.
		scene.bindMaterial(palmBushObject_, bushSway1);
		scene.bindMaterial(palmBush2Object_, bushSway2);
		
		// Boat
		scene.bindMaterial(boatObject_, boatX);
		scene.bindMaterial(boatObject_, boatY);
		scene.bindMaterial(sharkObject_, sharkX);
		scene.bindMaterial(seaWave1Object_, sceneAnimationSeaWaves1);
		scene.bindMaterial(seaWave2Object_, sceneAnimationSeaWaves2);
		scene.bindMaterial(umbrella2BushObject_, bushSway1);
		scene.bindMaterial(umbrella1BushObject_, bushSway2);
		scene.bindMaterial(dolphinObject_, dolphinMotion);
		scene.bindMaterial(dolphinObject_, dolphinY);
		scene.bindMaterial(dolphinWaterObject_, dolphinMotion);
		
		// Animator objects
		scene.bindMaterial(cloud1Object_, 	cloud1Animator_);
		scene.bindMaterial(cloud2Object_, 	cloud2Animator_);
		scene.bindMaterial(cloud3Object_, 	cloud3Animator_);
		scene.bindMaterial(cloud4Object_, 	cloud4Animator_);
		
		// Sun & moon
		scene.bindMaterial(sunObject_,	sunAnimator_);
		scene.bindMaterial(moonObject_,	moonAnimator_);

		// Bird 
		scene.bindMaterial(birdObject_, birdAnimator_);

		scene.bindMaterial(crab1Object_, crab1Animator_);
		scene.bindMaterial(crab2Object_, crab2Animator_);
		scene.bindMaterial(crab3Object_, crab3Animator_);
		// Each eye shares its crab's material id, so body and eye are moved by one animator. They
		// keep the 0.2 y gap set in their start positions.
		scene.bindMaterial(crab1EyeObject_, crab1Animator_);
		scene.bindMaterial(crab2EyeObject_, crab2Animator_);
		scene.bindMaterial(crab3EyeObject_, crab3Animator_);
		
		// Turtle
		scene.bindMaterial(turtleObject_, turtleAnimator);
		scene.bindMaterial(turtleEyesObject_, turtleAnimator);
		
		refresh();
		
		// Start animation
		animationThread.start();
		// This is the same call onCommand makes when its parameters contain a '6'.
		scene.flushPick(true);
	}
	
	
	/**
	 * Records the size and decides the orientation. For example, 1920×1080 is landscape, while
	 * 1080×1920 and 1000×1000 count as portrait because the test is strictly greater than.
	 */
	private void updateSize(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		this.width = width;
		if (width > height) {
			landscape = true;
		} else {
			landscape = false;
		}
	}

	private void onSceneReady() {
	}

	private void refresh() {
	}
	
	/**
	 * Runs scene.applyMaterials only while active is true; when inactive, nothing is applied.
	 */
	protected void updateAnimations() {
		if (active) {
			scene.applyMaterials();
		}
	}
	
	/**
	 * Stores both offsets, but only offsetX reaches scene.update.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset) {
		offsetX = xOffset;
		offsetY = yOffset;
		// The comparison is exact, so an offset of 0.9999 leaves fadeAlpha unchanged. After the
		// constructor, this line is the only place that writes it.
		if (offsetY == 1.0f) {
			fadeAlpha = 0.5f;
		}
		scene.update(offsetX);
		if (!landscape) refresh();
	}
	
	/**
	 * Switches the scene between the tod 0 state and the state for every other value. It then
	 * reloads the sky image for values 0 to 5 and applies textures and shaders to all objects.
	 * Calls for the same tod value repeat the same work.
	 */
	@Override
	public void onPicked(int tod) {
		KmLog.logError("TOD: " + tod);
		// tod 0 disables every animated creature and all four clouds, enables the stars and moon,
		// and moves three shader ids to their tinted pairs.
		if (tod == 0) {
			crab1Object.setEnabled(false);
			crab1EyeObject.setEnabled(false);
			crab2Object.setEnabled(false);
			crab2EyeObject.setEnabled(false);
			crab3Object.setEnabled(false);
			crab3EyeObject.setEnabled(false);
			turtleObject.setEnabled(false);
			turtleEyesObject.setEnabled(false);
			birdObject.setEnabled(false);
			boatObject.setEnabled(false);
			sharkObject.setEnabled(false);
			dolphinObject.setEnabled(false);
			cloud1Object.setEnabled(false);
			cloud2Object.setEnabled(false);
			cloud3Object.setEnabled(false);
			cloud4Object.setEnabled(false);
			star1ObjectCopies.setEnabled(true);
			star2ObjectCopies.setEnabled(true);
			star3ObjectCopies.setEnabled(true);
			moonObject.setEnabled(true);
			// Only "default", "water" and "TOD2" are swapped. Objects on "moon" or "dolphin_water"
			// keep the pairs registered in the constructor.
			scene.getShader(shaderEffects.getInt("default")).setBundles(shaderSkyTint, shaderPlainTint);
			scene.getShader(shaderEffects.getInt("water")).setBundles(shaderWaterTint, shaderWaterTint);
			scene.getShader(shaderEffects.getInt("TOD2")).setBundles(shaderTodTint, shaderTodTint);
		} else {
			// Any nonzero value, including ones outside 0 to 5, takes this branch. For example, 7
			// restores the daytime objects and shaders but matches no case in the switch below.
			crab1Object.setEnabled(true);
			crab1EyeObject.setEnabled(true);
			crab2Object.setEnabled(true);
			crab2EyeObject.setEnabled(true);
			crab3Object.setEnabled(true);
			crab3EyeObject.setEnabled(true);
			turtleObject.setEnabled(true);
			// The turtle eyes stay disabled here, as in the tod 0 branch.
			turtleEyesObject.setEnabled(false);
			birdObject.setEnabled(true);
			boatObject.setEnabled(true);
			sharkObject.setEnabled(true);
			dolphinObject.setEnabled(true);
			cloud1Object.setEnabled(true);
			cloud2Object.setEnabled(true);
			cloud3Object.setEnabled(true);
			cloud4Object.setEnabled(true);
			star1ObjectCopies.setEnabled(false);
			star2ObjectCopies.setEnabled(false);
			star3ObjectCopies.setEnabled(false);
			moonObject.setEnabled(false);
			// These restore the exact bundles the constructor first registered for these three
			// ids.
			scene.getShader(shaderEffects.getInt("default")).setBundles(shaderSkyAlpha, shaderPlain);
			scene.getShader(shaderEffects.getInt("water")).setBundles(shaderWater, shaderWater);
			scene.getShader(shaderEffects.getInt("TOD2")).setBundles(shaderTodFull, shaderTodFull);
		}

		// Values outside 0 to 5 match no case, so the sky keeps whatever image it had. The enable
		// and shader branch above has still run, and applyTextures and applyShaders below still
		// run.
		LayerSwitch skyEffect;
		// Cases 0 and 4 load the same sky image. initTextures replaces the textures of the
		// existing "sky" effect, so every object using that key changes.
		switch (tod) {
		case 0:
			// Each case looks up the same "sky" id from the constructor. Replacing that effect's
			// textures affects every object that uses the key.
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_4.pkm", R.drawable.sky_4, null);
			skyEffect.load();
			break;
		case 1:
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_1.pkm", R.drawable.sky_1, null);
			skyEffect.load();
			break;
		case 2:
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_2.pkm", R.drawable.sky_2, null);
			skyEffect.load();
			break;
		case 3:
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_3.pkm", R.drawable.sky_3, null);
			skyEffect.load();
			break;
		case 4:
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_4.pkm", R.drawable.sky_4, null);
			skyEffect.load();
			break;
		case 5:
			skyEffect = scene.getEffect(textureIds.getInt("sky"));
			skyEffect.initTextures(scene.getContext(), "sky_5.pkm", R.drawable.sky_5, null);
			skyEffect.load();
			break;
		}
		// Every object takes its texture and shader again after the changes, so the new state is
		// applied.
		scene.applyTextures();
		scene.applyShaders();
	}
	
	/**
	 * Records the event, lets the scene dispatch it with the stored surface size, moves the top
	 * layer to the scene cursor, and then updates the scene with the current offsetX.
	 */
	public void onTouch(MotionEvent event) {
		touchAction = event.getAction();
		touchX = event.getX();
		touchY = event.getY();
		lastEvent = event;
		// Before the first onSurfaceChanged, the width and height passed here are both 0.
		scene.dispatchTouch(touchAction, touchX, touchY, surfaceWidth, surfaceHeight);
		// The cursor is read only after dispatchTouch has run for this event, and both coordinates
		// come from the same cursor bundle.
		topLayer.setOffset(touchAction, scene.getCursor().getFloat("x"), scene.getCursor().getFloat("y"));
		scene.update(offsetX);
		if (!landscape) refresh();
	}
	
	/**
	 * Actions other than "TimeOfDay" are ignored. For "TimeOfDay", parameters must be non-null,
	 * since contains is called on them directly.
	 */
	public void onCommand(String action, String parameters) {
		if ("TimeOfDay".equals(action)) {
			timeOfDayEnabled = false;
			// Any parameter string without a '6' leaves the per-frame flushPick disabled. For
			// example, "16" both enables it, with an immediate flushPick(true), and then notifies
			// 1.
			if (parameters.contains("6")) {
				timeOfDayEnabled = true;
				scene.flushPick(true);
			}
			// Digits are tested by substring in a fixed ascending order, whatever their order in
			// the string. So "30" notifies 0 before 3.
			if (parameters.contains("0")) scene.notifyPicked(0);
			if (parameters.contains("1")) scene.notifyPicked(1);
			if (parameters.contains("2")) scene.notifyPicked(2);
			if (parameters.contains("3")) scene.notifyPicked(3);
			if (parameters.contains("4")) scene.notifyPicked(4);
			if (parameters.contains("4")) scene.notifyPicked(4);
			if (parameters.contains("5")) scene.notifyPicked(5);
		}
	}
	
	/**
	 * Matching uses substrings, so a name containing several keys toggles each matching group.
	 * Only the interactive flag changes; an object is drawn while it is both enabled and interactive.
	 */
	public void setToggle(String name, boolean enabled) {
		// Each matching group sets setInteractive on its objects only. Objects not named in any
		// group, such as palms, umbrellas and waves, cannot be changed here.
		if (name.contains("BoatOnOff")) {
			boatObject.setInteractive(enabled);
		}
		if (name.contains("Crab1OnOff")) {
			crab1Object.setInteractive(enabled);
			crab1EyeObject.setInteractive(enabled);
		}
		if (name.contains("Crab2OnOff")) {
			crab2Object.setInteractive(enabled);
			crab2EyeObject.setInteractive(enabled);
		}
		if (name.contains("Crab3OnOff")) {
			crab3Object.setInteractive(enabled);
			crab3EyeObject.setInteractive(enabled);
		}
		if (name.contains("DolphinOnOff")) {
			dolphinObject.setInteractive(enabled);
		}
		if (name.contains("SharkOnOff")) {
			sharkObject.setInteractive(enabled);
		}
		// The turtle eyes follow the turtle's interactive flag even though they are created
		// disabled.
		if (name.contains("TurtleOnOff")) {
			turtleEyesObject.setInteractive(enabled);
			turtleObject.setInteractive(enabled);
		}
		if (name.contains("SeagullOnOff")) {
			birdObject.setInteractive(enabled);
		}
		if (name.contains("CloudsOnOff")) {
			cloud1Object.setInteractive(enabled);
			cloud2Object.setInteractive(enabled);
			cloud3Object.setInteractive(enabled);
			cloud4Object.setInteractive(enabled);
		}
		// One key covers the moon and all three copied star objects together.
		if (name.contains("MoonNStarsOnOff")) {
			moonObject.setInteractive(enabled);
			star1ObjectCopies.setInteractive(enabled);
			star2ObjectCopies.setInteractive(enabled);
			star3ObjectCopies.setInteractive(enabled);
		}
		if (name.contains("SunOnOff")) {
			sunObject.setInteractive(enabled);
		}		
	}
	
	/**
	 * Only the scene's visible flag changes. onSurfaceChanged reads it back to decide whether to
	 * reset offsetX.
	 */
	public void setAnimating(boolean animating) {
		scene.setVisible(animating);
	}
	
	/**
	 * active gates updateAnimations and the per-frame flushPick in onDrawFrame. scene.draw runs
	 * whatever its value.
	 */
	public void setActive(boolean onOff) {
		active = onOff;
	}

	/**
	 * flushPick(false) runs only when both flags are set, and draw runs on every frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		if (active && timeOfDayEnabled) scene.flushPick(false);
		scene.draw();
	}
	
	/**
	 * The size and orientation are stored first, so the camera and lock choice below use the new
	 * values before resize and update run.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		updateSize(width, height);
		if (landscape) {
			scene.setCameraIndex(landscapeCameraId);
		} else {
			scene.setCameraIndex(mainCameraId);
		}
		// The scene is locked exactly when the surface is landscape and unlocked for portrait or
		// square surfaces.
		scene.setLocked(landscape);
		scene.resize(width, height);
		
		// While the scene is visible, the update uses 0.5 instead of the last offset received.
		// That value also stays stored for later touch updates until onOffsetsChanged writes a new
		// one.
		if (scene.isVisible()) offsetX = 0.5f;
		scene.update(offsetX);
		refresh();
	}
	
	/**
	 * Rebuilds GL-side state for a new surface. It reloads the scene and effects, reapplies
	 * textures, shaders and top-layer colours, and marks the surface ready before the first
	 * update.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Cleared before the reload so that surfaceReady is false for as long as effects and
		// textures are being reapplied.
		surfaceReady = false;
		scene.refresh();
		scene.loadEffects();
		scene.applyTextures();
		scene.applyShaders();
		topLayer.applyColors();
		surfaceReady = true;
		onSceneReady();
		// Uses the stored offsetX, so the scene is updated with the offset from before the surface
		// was recreated.
		scene.update(offsetX);
	}
}
