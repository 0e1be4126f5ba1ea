// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.vending.licensing;

/**
 * Takes the arguments of the library's obfuscator; the stand-in policy stores nothing, so it
 * obfuscates nothing. deviceId may be null (as under Robolectric).
 */
public class AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
