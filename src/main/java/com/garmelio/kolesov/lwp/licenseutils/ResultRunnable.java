/*
 * Carries one license result code so the activity's showResult can run on the handler's thread.
 */
package com.garmelio.kolesov.lwp.licenseutils;

class ResultRunnable implements Runnable {

    final KM_CheckLicenseActivity activity;
    final int resultCode;

    ResultRunnable(KM_CheckLicenseActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.showResult(resultCode);
    }
}
