// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.a.a;

/**
 * Base of the listener that receives the licensing service's answer.
 */
abstract class d {

    public abstract void a(int responseCode, String signedData, String signature);
}
