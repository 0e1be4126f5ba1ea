// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

/**
 * The checker (the library's LicenseChecker). Its stand-in licensing service always refuses.
 */
public class i {
    /** The base64 public key; never decoded. */
    final String c;
    /**
     * Runs the answers and the timeouts. It is on the main looper (the library uses a
     * HandlerThread), so that Robolectric's main looper runs it.
     */
    final Handler f = new Handler(Looper.getMainLooper());
    /** The validators of the checks in progress. */
    final Set<n> i = new HashSet<n>();

    private final Context context;
    private final ServerManagedPolicy policy;

    protected i(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
        this.c = encodedPublicKey;
    }

    /** Starts a check; its result reaches the callback on the main looper. */
    public void checkAccess(LicenseCheckerCallback callback) {
        // This always asks. The library first calls allowAccess on the policy and, if that allows,
        // calls allow at once.
        n validator = new n(policy, callback);
        i.add(validator);
        askService(new SecureRandom().nextInt(), new j(this, validator));
    }

    /** Stands in for the licensing service: answers NOT_LICENSED, with no signature. */
    private void askService(int nonce, d listener) {
        String versionCode = "";
        try {
            versionCode = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("LicenseChecker", "Package not found: " + context.getPackageName());
        }
        // responseCode|nonce|packageName|versionCode|userId|timestamp
        listener.a(1, "1|" + nonce + "|" + context.getPackageName() + "|" + versionCode + "|0|"
                + System.currentTimeMillis(), "");
    }

    /** Drops the checks in progress with their pending answers and timeouts. */
    public void onDestroy() {
        f.removeCallbacksAndMessages(null);
        i.clear();
    }

    /** Finishes a check. */
    static void access$300(i checker, n validator) {
        checker.i.remove(validator);
    }
}
