package com.google.android.a.a;

import android.util.Log;

/**
 * A handler that ensures that the timeout logic is invoked if the response from the server isn't
 * received within a certain timeout period.
 */
class j extends d {
    final i a;
    final n b;
    /** The runnable that will be executed after the timeout period expires. */
    private Runnable c;

    /**
     * Starts the 10-second timeout as soon as the handler is built, so a response must arrive
     * within that window.
     */
    public j(i checker, n policy) {
        this.a = checker;
        this.b = policy;
        c = new k(this, checker);
        a();
    }

    /** Begins the timeout period. */
    private void a() {
        Log.i("LicenseChecker", "Start monitoring timeout.");
        // Delay is in milliseconds; removing c through b() is the only way to keep it from
        // running.
        a.f.postDelayed(c, 10000L);
    }

    /** Terminates the timeout period for a request. */
    final void b() {
        Log.i("LicenseChecker", "Clearing timeout.");
        a.f.removeCallbacks(c);
    }

    @Override
    public void a(int responseCode, String signedData, String signature) {
        // Hands the response to a.f's thread so it is handled on the same thread as the timeout
        // runnable, never concurrently with it.
        a.f.post(new l(this, signedData,
                 responseCode, signature));
    }
}
