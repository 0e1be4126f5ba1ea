// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Keeps the last response of a check in memory; access is allowed only after a LICENSED response.
 */
public class ServerManagedPolicy {

    public static final int LICENSED = 256;
    public static final int NOT_LICENSED = 561;
    public static final int RETRY = 291;

    private int lastResponse = RETRY;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }

    public void processServerResponse(int response) {
        lastResponse = response;
    }

    /**
     * After RETRY the library's policy may still allow access within its retry limits. This one
     * never does.
     */
    public boolean allowAccess() {
        return lastResponse == LICENSED;
    }
}
