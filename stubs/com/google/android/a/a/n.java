// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.a.a;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Turns the answer to one check into the policy's response and tells the policy and the callback.
 * The stand-in never verifies a signature, so it never reports LICENSED: NOT_LICENSED from the
 * server gives NOT_LICENSED, any other answer gives RETRY.
 */
class n {
    /** Server code for NOT_LICENSED in the signed data's first field and in the answer. */
    private static final int SERVER_NOT_LICENSED = 1;

    private final ServerManagedPolicy policy;
    private final LicenseCheckerCallback callback;

    n(ServerManagedPolicy policy, LicenseCheckerCallback callback) {
        this.policy = policy;
        this.callback = callback;
    }

    /** The key is never decoded, so a placeholder key does no harm. */
    void a(String key, int responseCode, String signedData, String signature) {
        // The signed data is ignored. The library compares its nonce and package name before
        // accepting NOT_LICENSED.
        tell(responseCode == SERVER_NOT_LICENSED
                ? ServerManagedPolicy.NOT_LICENSED : ServerManagedPolicy.RETRY);
    }

    /** Ends the check with RETRY when no answer came. */
    void retry() {
        tell(ServerManagedPolicy.RETRY);
    }

    private void tell(int response) {
        policy.processServerResponse(response);
        if (policy.allowAccess()) {
            callback.allow(response);
        } else {
            callback.dontAllow(response);
        }
    }
}
