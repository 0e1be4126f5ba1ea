/*
 * Draws one sprite many times, once for each position bundle in a copies list. Each copy is placed
 * relative to the object's initial x and y.
 */
package com.garmelio.kolesov.lwp.engine;

import android.os.Bundle;

import com.garmelio.kolesov.lwp.KmLog;

import java.util.ArrayList;
import java.util.List;

public class CopiedObject extends SceneObject {

    List copies = new ArrayList();

    public CopiedObject(Scene scene, Bundle shaderBundle, Bundle textureBundle, Bundle settings) {
        super(scene, shaderBundle, textureBundle, settings);
    }

    @Override
    public void draw(ItemAnimator layer) {
        // Copy i sits 0.0025 * i above the layer's z. For example, copy 0 is at the origin z and
        // copy 2 is at origin z + 0.005.
        if (isEnabled() && isInteractive()) {
            for (int i = 0; i < copies.size(); i++) {
                Bundle pos = (Bundle) copies.get(i);
                // A bundle that has scaleX needs scaleY as well, because Bundle.getFloat returns 0
                // for a missing key.
                if (pos.containsKey("scaleX")) {
                    mesh.drawAtScaled(new Vector3(initX + pos.getFloat("x"), initY + pos.getFloat("y"), 0.0025f * i + layer.getOriginZ()), new Vector3(pos.getFloat("scaleX"), pos.getFloat("scaleY"), 1.0f));
                } else {
                    mesh.drawAt(new Vector3(initX + pos.getFloat("x"), initY + pos.getFloat("y"), 0.0025f * i + layer.getOriginZ()));
                }
            }
        }
    }

    @Override
    public void applyTexture(Scene scene) {
        super.applyTexture(scene);
    }

    /**
     * Stores the given list reference itself without copying it, so later changes to that list
     * show up in the next draw.
     */
    public void setCopies(List copies) {
        this.copies = copies;
        KmLog.logInfo("Duplication list of object Name: " + name + " List " + copies.size());
    }
}
