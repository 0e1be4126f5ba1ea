/*
 * Turns the licensing library's verdicts for a LicenseHelper into result codes 0 to 3. It writes
 * the helper's cachedResponse and result fields, saves them through persist when the stored marker
 * changes, and reports codes through notifyResult.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseCallback implements LicenseCheckerCallback {

    final LicenseHelper checker;

    LicenseCallback(LicenseHelper checker) {
        this.checker = checker;
    }

    private boolean isIgnored() {
        return false;
    }

    /**
     * Saves the allowed marker only when it differs from the stored one, and reports 2 every time.
     */
    @Override
    public void allow(int i) {
        if (!isIgnored()) {
            if (!checker.cachedResponse.equals("dfsafdf34234")) {
                checker.cachedResponse = "dfsafdf34234";
                checker.persist();
            }
            checker.result = 2;
            checker.notifyResult(2);
        }

    }

    @Override
    public void dontAllow(int policy) {
        if (!isIgnored()) {
            if ((policy == 291) && (!checker.cachedResponse.equals("dfsafds34234"))) {
                checker.cachedResponse = "dfsaddf34234";
                checker.result = 1;
                checker.notifyResult(1);
                checker.persist();
            }
            // For 561 the marker is saved only when it is new, and 0 is reported every time.
            if (policy == 561) {
                if (!checker.cachedResponse.equals("dfsafds34234")) {
                    checker.cachedResponse = "dfsafds34234";
                    checker.persist();
                }
                checker.result = 0;
                checker.notifyResult(0);
            }
        }
    }

    @Override
    public void applicationError(int errorCode) {
        // Clears the marker and reports 3, unless the stored marker equals the one written for
        // policy 561, in which case nothing happens.
        if ((!isIgnored()) && (!checker.cachedResponse.equals("dfsafds34234"))) {
            checker.cachedResponse = "";
            checker.result = 3;
            checker.notifyResult(3);
            checker.persist();
        }
    }
}
