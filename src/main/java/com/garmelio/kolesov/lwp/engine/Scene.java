package com.garmelio.kolesov.lwp.engine;

import android.content.Context;
import android.os.Bundle;

import com.garmelio.kolesov.lwp.KmLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scene's layers, cameras, labels, animations, effects, objects and materials in plain
 * lists; every add method returns the new item's list index, and the getters take that index back.
 */
public class Scene {

    List layers = new ArrayList();
    List cameras = new ArrayList();
    List labels = new ArrayList();
    List animations = new ArrayList();
    List effects = new ArrayList();
    List objects = new ArrayList();
    List materials = new ArrayList();

    List touchListeners = new ArrayList();
    /**
     * Records the picked period and whether it changed since listeners were last told.
     */
    private DayPeriodTracker pickBuffer = new DayPeriodTracker();
    private int state = 0;
    private boolean locked;
    private boolean visible;
    private ItemAnimator selectedLayer;
    private int layerIndex;
    private int cameraIndex;

    private Vector3 origin;
    private final Context context;
    private GlRenderer renderer;
    private Bundle cursor;

    SelectionListener listener;

    public Scene(Context context) {
        // The tracker is replaced again at the end of the constructor, so this call only affects
        // the first instance.
        pickBuffer.clearChanged();
        this.context = context;
        cursor = new Bundle();
        cursor.putFloat("x", 0.0f);
        cursor.putFloat("y", 0.0f);
        this.cameraIndex = 0;
        this.layerIndex = 0;
        this.renderer = new GlRenderer();
        origin = new Vector3(0.0f, 0.0f, 0.0f);
        pickBuffer = new DayPeriodTracker();
    }

    public int getState() {
        return state;
    }

    public int addAnimation(Bundle spriteSheet, Bundle meshUv) {
        ShaderSource mesh2 = new ShaderSource(spriteSheet, meshUv);
        animations.add(mesh2);
        return animations.size() - 1;
    }

    public int addMaterial(SceneAnimator animator, String name, boolean adaptive) {
        Material anim = new Material(name, animator, adaptive);
        materials.add(anim);
        return materials.size() - 1;
    }

    public int addObjectToLayer(SceneObject object, int idx) {
        objects.add(object);
        int oid = objects.size() - 1;
        getLayer(idx).addObject(oid);
        KmLog.logInfo("Added object id: " + oid + " to Layer id: " + idx);
        return oid;
    }

    public int addLayer(String name) {
        // Each new layer sits 0.01 further along z than the one before: the first at 0.01, the
        // third at 0.03.
        ItemAnimator sprite = new ItemAnimator(name, new Vector3(0.0f, 0.0f, 0.0f + 0.01f * (layers.size() + 1)));
        layers.add(sprite);
        return layers.size() - 1;
    }

    public int addEffect(String layerName, int type, String name) {
        LayerSwitch effect = new LayerSwitch(renderer, getContext(), layerName, type, name);
        effects.add(effect);
        return effects.size() - 1;
    }

    public int addCamera(String name, Vector3 rotation) {
        Transform transform = new Transform(name);
        transform.setRotation(rotation);
        transform.setPosition(origin);
        // A new camera always starts at the shared origin vector with scale (0, 1, 0).
        transform.setScale(new Vector3(0.0f, 1.0f, 0.0f));
        cameras.add(transform);
        return cameras.size() - 1;
    }

    /**
     * The camera offset moves whenever the scene is visible or locked.
     */
    public void update(float context) {
        this.getCurrentCamera().updateOffset(visible || locked, context);
        if (locked) {
        } else {
        }
    }

    /**
     * The changed flag is cleared only when a listener received the value; otherwise flushPick
     * reports it later.
     */
    public void notifyPicked(int period) {
        pickBuffer.setPeriod(period);
        if (listener != null) {
            listener.onPicked(period);
            pickBuffer.clearChanged();
        }
    }

    public void dispatchTouch(int index, float x, float y, int bottomX, int heightY) {
        // Converts the touch to world coordinates using the current camera's z rotation and
        // offset, then passes the same point to every touch listener.
        cursor = renderer.screenToWorld(index, x, y, bottomX, heightY, this.getCurrentCamera().getRotationZ(), this.getCurrentCamera().getOffset());
        if (touchListeners != null) {
            for (int i = 0; i < touchListeners.size(); i++) {
                ((MotionListener) touchListeners.get(i)).onMotion(index, new Vector3(cursor.getFloat("x"), cursor.getFloat("y"), 0.0f));
            }
        }
    }

    public void handleCamera(int width, int height) {
        renderer.resize(width, height);
    }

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
     * Returns the first layer with a matching name, or null if none matches; the result is also
     * kept as the selected layer.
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
     * getState when binding animations.
     */
    public void refresh() {
        renderer.checkEtc1Support();
        if (renderer.isEtc1Supported()) {
            state = 0;
        } else {
            state = 1;
        }
        renderer.initGl();
    }

    public void bindMaterial(int objectid, int shaderindex) {
        getMaterial(shaderindex).addObject(objectid);
        KmLog.logInfo("Added object id: " + objectid + " to Animation id: " + shaderindex);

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
     * Updates the period first, then notifies only if it changed or force is set, and only when a
     * listener is attached.
     */
    public void flushPick(boolean force) {
        pickBuffer.updatePeriod();
        if (force || pickBuffer.isChanged()) {
            if (listener != null) {
                listener.onPicked(pickBuffer.getPeriod());
                pickBuffer.clearChanged();
            }
        }
    }

    public GlRenderer getRenderer() {
        return renderer;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public ShaderSource getAnimation(int texture) {
        return (ShaderSource) animations.get(texture);
    }

    public boolean isVisible() {
        return visible;
    }

    public Context getContext() {
        return context;
    }

    public LayerSwitch getEffect(int res) {
        return (LayerSwitch) effects.get(res);
    }

    public SceneObject getObject(int i) {
        return (SceneObject) objects.get(i);
    }

    /**
     * Clears the screen and sets the view matrix before any layer draws.
     */
    public void initialize() {
        GlRenderer.clearScreen();
        renderer.updateViewMatrix(this);
        for (int i = 0; i < layers.size(); i++) {
            ((ItemAnimator) layers.get(i)).draw(this);
        }
    }

    public void initMaterials() {
        for (int i = 0; i < materials.size(); i++) {
            ((Material) materials.get(i)).apply(this);
        }
    }

    public int getPickedIndex() {
        return pickBuffer.getPeriod();
    }

    public Bundle getCursor() {
        return cursor;
    }

    /**
     * Throws if cameraIndex is outside the camera list, including before any camera has been
     * added.
     */
    public Transform getCurrentCamera() {
        return (Transform) cameras.get(cameraIndex);
    }

    public void updateEffects() {
        for (int i = 0; i < effects.size(); i++) {
            ((LayerSwitch) effects.get(i)).render();
        }
    }

    public void initObjects() {
        for (int j = 0; j < objects.size(); j++) {
            ((SceneObject) objects.get(j)).applyTexture(this);
        }
    }

    public void releaseObjects() {
        for (int j = 0; j < objects.size(); j++) {
            ((SceneObject) objects.get(j)).applyAnimation(this);
        }
    }
}
