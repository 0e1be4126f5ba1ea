/*
 * A sprite placed in a scene that can be drawn, textured, shaded and tapped. Its size and pivot
 * come from settings multiplied by 6. Its texture and shader are looked up by name in index
 * bundles that point into the scene's effect and shader lists. As a motion listener it turns touch
 * points into a tap state and notifies its event listeners. As an idle listener it hands itself to
 * an optional action handler.
 */
package com.garmelio.kolesov.lwp.engine;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class SceneObject implements MotionListener, IdleListener {

    List listeners = new ArrayList();
    protected final Sprite mesh;
    protected final float initX;
    protected final float initY;
    protected final float initZ;
    protected final String name;
    protected boolean enabled;
    private final String shaderName;
    private final float width;
    private final float height;
    private final Scene scene;
    /**
     * Maps shader names to indexes in the scene's shader list, and shaderName picks the entry.
     */
    private final Bundle shaderIndices;
    /**
     * Maps texture names to indexes in the scene's effect list, and textureName picks the default
     * entry.
     */
    private final Bundle textureIndices;
    private final String textureName;
    private ActionHandler actionHandler;
    /**
     * elapsedRealtime of the last press inside the object or of the last accepted tap. It starts
     * at 0.
     */
    private long lastTapTime;
    private boolean interactive;

    public SceneObject(Scene scene, Bundle shaderBundle, Bundle textureBundle, Bundle settings) {
        this.scene = scene;
        // Missing size or pivot keys give 0, so the sprite gets zero width or height.
        width = settings.getFloat("sizeX", 0.0f) * 6.0f;
        height = settings.getFloat("sizeY", 0.0f) * 6.0f;
        float pivotX = settings.getFloat("pivotX", 0.0f) * 6.0f;
        float pivotY = settings.getFloat("pivotY", 0.0f) * 6.0f;
        name = settings.getString("name", "");
        textureName = settings.getString("defaultTexture", "default");
        shaderName = settings.getString("defaultShaderEffect", "default");
        textureIndices = textureBundle;
        shaderIndices = shaderBundle;
        initX = settings.getFloat("initX", 0.0f);
        initY = settings.getFloat("initY", 0.0f);
        initZ = settings.getFloat("initZ", 0.0f);
        enabled = true;
        interactive = true;
        mesh = new Sprite(scene, width, height, pivotX, pivotY, settings.getBoolean("mirrored", false));
    }

    // Returns 0 for a release within 500 ms of a press on the object, 1 within 1500 ms of it, otherwise 2.
    public int handleTouch(int action, float x, float y, float width, float height, float offsetX, float offsetY) {
        int state = 2;
        if (mesh != null) {

            // The hit box is centred on the initial position plus the mesh offset plus the
            // caller's offset.
            float centreX = mesh.getOffsetX() + initX + offsetX;
            float centreY = mesh.getOffsetY() + initY + offsetY;

            // Only a press inside the box starts the timer. A press outside leaves lastTapTime as
            // it was.
            if (action == MotionEvent.ACTION_DOWN)
                if (x > centreX - width / 2.0f && x < centreX + width / 2.0f) {
                    if (y > centreY - height / 2.0f && y < centreY + height / 2.0f) {
                        lastTapTime = SystemClock.elapsedRealtime();
                    }
                }
            // These time checks run for every action. For example, with a press at 10000 ms, a
            // release at 10300 gives 0 and restarts the timer at 10300. A release at 11000 instead
            // gives 1, because 1000 ms is over 500 but within 1500.
            if (SystemClock.elapsedRealtime() - lastTapTime <= 500 && action == MotionEvent.ACTION_UP) {
                state = 0;
                lastTapTime = SystemClock.elapsedRealtime();
            } else if (SystemClock.elapsedRealtime() - lastTapTime <= 1500) {
                state = 1;
            } else {
                state = 2;
            }
        } else state = 2;
        return state;
    }

    public void setRotation(float angle) {
        mesh.setRotation(angle);
    }

    @Override
    public void onMotion(int action, Vector3 point) {
        // Uses the object's own scaled size and no extra offset. Listeners hear only about state
        // 1, not about a quick tap, which gives 0.
        int state = handleTouch(action, point.getX(), point.getY(), width, height, 0.0f, 0.0f);
        if (state == 1) {
            if (listeners != null) {

                for (int i = 0; i < listeners.size(); i++) {
                    ((SceneEventListener) listeners.get(i)).onSceneEvent(this);
                }
            }
        }
    }

    @Override
    public void onIdle(SceneAnimator animator) {
        if (actionHandler != null) {
            actionHandler.handleAction(animator, this, scene);
        }
    }

    public void addListener(SceneEventListener actionListener) {
        listeners.add(actionListener);
    }

    public void setOffset(Vector3 vector3) {
        mesh.setOffset(vector3);
    }

    public void draw(ItemAnimator layer) {
        // The object is drawn only while both enabled and interactive are true.
        if (isEnabled() && isInteractive()) {
            mesh.drawAt(new Vector3(initX, initY, layer.getOriginZ()));
        }
    }

    public void applyTexture(Scene scene) {
        // getInt returns 0 for a name that is not in the bundle, which selects effect 0.
        mesh.setTexture(scene.getEffect(textureIndices.getInt(textureName)));
    }

    public void applyTextureNamed(Scene scene, String name) {
        mesh.setTexture(scene.getEffect(textureIndices.getInt(name)));
    }

    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOffsetX(Vector3 vector3) {
        mesh.setOffsetX(vector3);
    }

    public void applyShader(Scene scene) {
        // Passes the scene state set by refresh together with the chosen shader source.
        mesh.buildProgram(scene.getShader(shaderIndices.getInt(shaderName)), scene.getState());
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public String getName() {
        return name;
    }

    public void setOffsetY(Vector3 vector3) {
        mesh.setOffsetY(vector3);
    }

    public void setMirrored(boolean mirrored) {
        mesh.setMirrored(mirrored);
    }

    public void setOffsetZ(Vector3 vector3) {
        mesh.setOffsetZ(vector3);
    }
}
