package com.garmelio.kolesov.plasticinebeach;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The wallpaper's engine: builds the beach scene as its GLES 2 renderer and hands it touches,
 * home-screen offsets, visibility and the settings saved in "PlasticineBeachSettings", at start
 * and whenever they change.
 */
public class BeachWallpaperEngine extends GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {
    final BeachScene renderer;
    private final SharedPreferences preferences;

    public BeachWallpaperEngine(PlasticineBeach service) {
        super(service);
        renderer = new BeachScene(service.getResources(), service);
        // Queued on GLEngine until the surface, and with it the GL view, exists.
        setEglContextVersion(2);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        setTouchEventsEnabled(true);
        preferences = service.getSharedPreferences("PlasticineBeachSettings", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Replays every saved key through the listener, so saved settings take effect at start and
        // not only on change.
        for (String key : preferences.getAll().keySet()) {
            onSharedPreferenceChanged(preferences, key);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each ...OnOff switch shows or hides its things; TimeOfDay "0"-"5" fixes a period, "6"
        // gives it back to the clock.
        if (key.endsWith("OnOff")) renderer.setToggle(key, sharedPreferences.getBoolean(key, true));
        if (key.equals("TimeOfDay")) renderer.onCommand("TimeOfDay", sharedPreferences.getString(key, "6"));
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // The scene sees the touch before the base class does.
        renderer.onTouch(event);
        super.onTouchEvent(event);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        renderer.onOffsetsChanged(xOffset, yOffset);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A hidden wallpaper stops both the scene and its animation; showing it starts both again.
        renderer.setActive(visible);
        renderer.setAnimating(visible);
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no setting reaches a scene that is being torn down.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        // Asks the animation thread to stop; it is not joined.
        renderer.animationThread.interrupt();
        super.onDestroy();
    }
}
