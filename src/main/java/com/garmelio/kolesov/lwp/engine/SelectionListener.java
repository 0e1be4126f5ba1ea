/*
 * Receives the period that a scene reports when it is picked or when the period changes.
 */
package com.garmelio.kolesov.lwp.engine;

public interface SelectionListener {
    void onPicked(int period);
}
