// Plain stand-in for Google's License Verification Library, which no registry serves.
package com.google.android.vending.licensing;

import android.content.Context;

import com.google.android.a.a.i;

/**
 * The library's public name for its checker {@link i}, which holds checkAccess and onDestroy.
 */
public class LicenseChecker extends i {

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
        // The key is only stored. The library's constructor decodes it and throws
        // IllegalArgumentException on an invalid key.
        super(context, policy, encodedPublicKey);
    }
}
