// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.a.a;

import android.util.Log;

/**
 * Runs when no answer came within the timeout of its handler: the check ends with RETRY.
 */
class k implements Runnable {
    final j a;
    final i b;

    k(j handler, i checker) {
        this.a = handler;
        this.b = checker;
    }

    public void run() {
        Log.i("LicenseChecker", "Check timed out.");
        a.b.retry();
        i.access$300(b, a.b);
    }
}
