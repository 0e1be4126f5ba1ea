/*
 * Runnable that, when run, passes its stored int to the activity's updateRateUsLayout, so that
 * call can happen later.
 */
package com.garmelio.kolesov.plasticinebeach;

class ActivityIntTask implements Runnable {
    final KMLWPLauncherActivity activity;
    final int value;

    ActivityIntTask(KMLWPLauncherActivity activity, int i) {
        this.activity = activity;
        this.value = i;
    }

    @Override
    public void run() {
        this.activity.updateRateUsLayout(this.value);
    }
}
