/*
 * Keeps the parts of a scene and runs its render cycle. Objects built elsewhere are registered
 * here and then tied to layers and materials by their list indexes. refresh checks texture support
 * and sets up GL. applyShaders, applyTextures, loadEffects and applyMaterials bind resources to
 * objects, and draw clears the screen, updates the view from the current camera and draws each
 * layer. Touches are converted to world points and passed to motion listeners, and a period
 * tracker reports the picked period to a single selection listener.
 */
package com.garmelio.kolesov.lwp.engine;

import android.content.Context;
import android.os.Bundle;

import com.garmelio.kolesov.lwp.KmLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scene's layers, cameras, labels, shaders, effects, objects and materials in plain
 * lists; every add method returns the new item's list index, and the getters take that index back.
 */
public class Scene {

    List layers = new ArrayList();
    List cameras = new ArrayList();
    List labels = new ArrayList();
    List shaders = new ArrayList();
    List effects = new ArrayList();
    List objects = new ArrayList();
    List materials = new ArrayList();

    /**
     * Every touch in dispatchTouch goes to each listener, in the order they were registered.
     */
    List touchListeners = new ArrayList();
    private DayPeriodTracker periodTracker = new DayPeriodTracker();
    /**
     * Holds 0 or 1, is set only by refresh, and starts at 0.
     */
    private int state = 0;
    private boolean locked;
    private boolean visible;
    /**
     * Holds the result of the last findLayer call, which is null when no name matched.
     */
    private ItemAnimator selectedLayer;
    private int layerIndex;
    /**
     * Index into cameras used by getCurrentCamera. It starts at 0, so a camera must be added
     * before update, dispatchTouch or draw reads the current camera.
     */
    private int cameraIndex;

    /**
     * Every camera made by addCamera uses this vector as its centre.
     */
    private Vector3 origin;
    private final Context context;
    private GlRenderer renderer;
    /**
     * Last touch point in world coordinates, stored as x and y floats. It starts at (0, 0) and is
     * replaced on each dispatchTouch.
     */
    private Bundle cursor;

    SelectionListener listener;

    public Scene(Context context) {
        periodTracker.clearChanged();
        this.context = context;
        cursor = new Bundle();
        cursor.putFloat("x", 0.0f);
        cursor.putFloat("y", 0.0f);
        this.cameraIndex = 0;
        this.layerIndex = 0;
        this.renderer = new GlRenderer();
        origin = new Vector3(0.0f, 0.0f, 0.0f);
        periodTracker = new DayPeriodTracker();
    }

    public int getState() {
        return state;
    }

    public int addShader(Bundle etc1Shader, Bundle pngShader) {
        ShaderSource shader = new ShaderSource(etc1Shader, pngShader);
        shaders.add(shader);
        return shaders.size() - 1;
    }

    public int addMaterial(SceneAnimator animator, String name, boolean adaptive) {
        Material anim = new Material(name, animator, adaptive);
        materials.add(anim);
        return materials.size() - 1;
    }

    /**
     * An object id is its index in objects, so ids count up from 0 across all layers. idx must
     * name an existing layer, otherwise getLayer throws after the object has already been added to
     * objects.
     */
    public int addObjectToLayer(SceneObject object, int idx) {
        objects.add(object);
        int oid = objects.size() - 1;
        getLayer(idx).addObject(oid);
        KmLog.logInfo("Added object id: " + oid + " to Layer id: " + idx);
        return oid;
    }

    public int addLayer(String name) {
        // Each new layer is placed 0.01 higher in z than the one before: the first at 0.01, the
        // second at 0.02, and so on.
        ItemAnimator layer = new ItemAnimator(name, new Vector3(0.0f, 0.0f, 0.0f + 0.01f * (layers.size() + 1)));
        layers.add(layer);
        return layers.size() - 1;
    }

    public int addEffect(String etc1Asset, int drawableId, String name) {
        LayerSwitch effect = new LayerSwitch(renderer, getContext(), etc1Asset, drawableId, name);
        effects.add(effect);
        return effects.size() - 1;
    }

    public int addCamera(String name, Vector3 eye) {
        Transform transform = new Transform(name);
        transform.setEye(eye);
        transform.setCentre(origin);
        // A new camera always looks at the shared origin vector with up (0, 1, 0).
        transform.setUp(new Vector3(0.0f, 1.0f, 0.0f));
        cameras.add(transform);
        return cameras.size() - 1;
    }

    public void update(float xOffset) {
        // The flag sent to the camera is true when the scene is either visible or locked.
        this.getCurrentCamera().updateOffset(visible || locked, xOffset);
    }

    /**
     * Stores the period, then reports it and clears the changed flag only if a listener is set.
     * Without a listener the flag is left unchanged.
     */
    public void notifyPicked(int period) {
        periodTracker.setPeriod(period);
        if (listener != null) {
            listener.onPicked(period);
            periodTracker.clearChanged();
        }
    }

    public void dispatchTouch(int action, float x, float y, int width, int height) {
        // Converts the touch to world coordinates using the current camera's eye z and
        // offset, then passes the same point to every touch listener.
        cursor = renderer.screenToWorld(action, x, y, width, height, this.getCurrentCamera().getEyeZ(), this.getCurrentCamera().getOffset());
        if (touchListeners != null) {
            for (int i = 0; i < touchListeners.size(); i++) {
                ((MotionListener) touchListeners.get(i)).onMotion(action, new Vector3(cursor.getFloat("x"), cursor.getFloat("y"), 0.0f));
            }
        }
    }

    public void resize(int width, int height) {
        renderer.resize(width, height);
    }

    /**
     * i is an object id as returned by addObjectToLayer.
     */
    public void addObjectListener(int i, SceneEventListener sceneEventListener) {
        ((SceneObject) objects.get(i)).addListener(sceneEventListener);
    }

    public void addTouchListener(MotionListener motionListener) {
        touchListeners.add(motionListener);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the first layer whose isNamed matches, or null if none does, and also stores that
     * result in selectedLayer.
     */
    public ItemAnimator findLayer(String name) {
        selectedLayer = null;
        for (int i = 0; i < layers.size(); i++) {
            if (((ItemAnimator) layers.get(i)).isNamed(name)) {
                selectedLayer = (ItemAnimator) layers.get(i);
                return selectedLayer;
            }
        }
        return selectedLayer;
    }

    /**
     * State 0 means ETC1 textures are supported and 1 means they are not; objects read it through
     * getState when binding shaders.
     */
    public void refresh() {
        renderer.checkEtc1Support();
        if (renderer.isEtc1Supported()) {
            state = 0;
        } else {
            state = 1;
        }
        // initGl runs only after state has been decided.
        renderer.initGl();
    }

    /**
     * materialIndex must be an index returned by addMaterial, otherwise getMaterial throws.
     */
    public void bindMaterial(int objectId, int materialIndex) {
        getMaterial(materialIndex).addObject(objectId);
        KmLog.logInfo("Added object id: " + objectId + " to Animation id: " + materialIndex);

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Material getMaterial(int i) {
        return (Material) materials.get(i);
    }

    public int addLabel(String text) {
        Anchor label = new Anchor(text);
        label.setPosition(new Vector3(0.0f, 0.0f, 1.0f));
        labels.add(label);
        return labels.size() - 1;
    }

    public ItemAnimator getLayer(int i) {
        return (ItemAnimator) layers.get(i);
    }

    public void applyCamera() {
        renderer.initScene(this);
    }

    /**
     * Updates the tracker first, then reports the period when forced or when it has changed. The
     * flag is cleared only after a listener has received the period.
     */
    public void flushPick(boolean force) {
        periodTracker.updatePeriod();
        if (force || periodTracker.isChanged()) {
            if (listener != null) {
                listener.onPicked(periodTracker.getPeriod());
                periodTracker.clearChanged();
            }
        }
    }

    public GlRenderer getRenderer() {
        return renderer;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public ShaderSource getShader(int i) {
        return (ShaderSource) shaders.get(i);
    }

    public boolean isVisible() {
        return visible;
    }

    public Context getContext() {
        return context;
    }

    public LayerSwitch getEffect(int i) {
        return (LayerSwitch) effects.get(i);
    }

    public SceneObject getObject(int i) {
        return (SceneObject) objects.get(i);
    }

    /**
     * Layers are drawn in the order they were added, which is also the order of their rising z
     * from addLayer.
     */
    public void draw() {
        GlRenderer.clearScreen();
        renderer.updateViewMatrix(this);
        for (int i = 0; i < layers.size(); i++) {
            ((ItemAnimator) layers.get(i)).draw(this);
        }
    }

    public void applyMaterials() {
        for (int i = 0; i < materials.size(); i++) {
            ((Material) materials.get(i)).apply(this);
        }
    }

    public int getPickedIndex() {
        // Reads the tracker's period without updating it, unlike flushPick.
        return periodTracker.getPeriod();
    }

    public Bundle getCursor() {
        return cursor;
    }

    public Transform getCurrentCamera() {
        // Throws if cameraIndex is past the end of the list, for example index 0 before any
        // addCamera.
        return (Transform) cameras.get(cameraIndex);
    }

    public void loadEffects() {
        for (int i = 0; i < effects.size(); i++) {
            ((LayerSwitch) effects.get(i)).load();
        }
    }

    public void applyTextures() {
        for (int j = 0; j < objects.size(); j++) {
            ((SceneObject) objects.get(j)).applyTexture(this);
        }
    }

    public void applyShaders() {
        for (int j = 0; j < objects.size(); j++) {
            ((SceneObject) objects.get(j)).applyShader(this);
        }
    }
}
