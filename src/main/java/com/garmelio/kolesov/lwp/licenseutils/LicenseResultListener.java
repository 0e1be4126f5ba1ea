/*
 * Receives a license result code from 0 to 3 from a LicenseHelper.
 */
package com.garmelio.kolesov.lwp.licenseutils;

public interface LicenseResultListener {

    void onResult(int resultCode);


}
