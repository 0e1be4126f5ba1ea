// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.vending.licensing;

/**
 * Receives the outcome of one licence check.
 */
public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
