/*
 * Runs on the handler thread that j posts it to, carrying one response's signed data, code and
 * signature, and acts only while d.a.i still holds d.b.
 */
package com.google.android.a.a;

import android.util.Log;

class l implements Runnable {
	final j d;
	final String a;
	final int b;
	final String c;

	l(j handler,
					 String signedData, int responseCode, String signature) {
		this.d = handler;
		this.a = signedData;
		this.b = responseCode;
		this.c = signature;
	}

	public void run() {
        Log.i("LicenseChecker", "Received response.");
        if (d.a.i.contains(d.b)) {
            // stop the timeout before handling the response
            d.b();
            // Null signed data skips only this call.
            if (a != null) {
                d.b.a(d.a.c, b, a, c);
            }
            Log.i("LicenseChecker", "Response:" + b);
            i.access$300(d.a, d.b);
        }
    }

}
