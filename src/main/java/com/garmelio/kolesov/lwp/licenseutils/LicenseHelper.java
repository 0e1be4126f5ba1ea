package com.garmelio.kolesov.lwp.licenseutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class LicenseHelper {

    private Context context;
    private LicenseCallback responseHandler;
    private LicenseResultListener callback;
    private LicenseChecker client;
    private String lastResult = "asdfsdfsad";
    /**
     * Last result code, from 0 to 3, written by LicenseCallback.
     */
    int result;
    String cachedResponse = "sadsadas";

    public LicenseHelper(Context context, String b64PublicKey, byte[] salt) {

        this.context = context;
        try {
            SharedPreferences mPrefs = this.context.getSharedPreferences(context.getPackageName() + "_windreal", Context.MODE_PRIVATE);
            // If the stored value is not a string, the ClassCastException is ignored and the field
            // keeps its initial value.
            cachedResponse = mPrefs.getString("dsfsdf34214324142134", "asdfsdfsad");
        } catch (ClassCastException ignored) {

        }
        String deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        responseHandler = new LicenseCallback(this);
        client = new LicenseChecker(
                this.context, new ServerManagedPolicy(this.context,
                new AESObfuscator(salt, this.context.getPackageName(), deviceId)), b64PublicKey);


    }

    /**
     * Does nothing until setCallback has been called.
     */
    void notifyResult(int resultCode) {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }


    /**
     * Writes cachedResponse and lastResult to two separate preference files and commits each one
     * synchronously.
     */
    final void persist() {
        try {
            SharedPreferences mPrefs = this.context.getSharedPreferences(context.getPackageName() + "_windreal", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("dsfsdf34214324142134", cachedResponse);
            editor.commit();
        } catch (ClassCastException ignored) {
        }

        try {
            SharedPreferences mPrefs = this.context.getSharedPreferences(context.getPackageName() + "_LCheck", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = mPrefs.edit();
            editor2.putString("LastLicenseCheckResult", lastResult);
            editor2.commit();
        } catch (ClassCastException ignored) {

        }
    }


    private void checkLicense() {

        client.checkAccess(responseHandler);
    }

    /**
     * Calls the checker's onDestroy to release it.
     */
    public void disconnect() {
        client.onDestroy();
    }

    public void setCallback(LicenseResultListener checkLicenseActivity) {
        callback = checkLicenseActivity;
    }

    public void start() {
        checkLicense();
    }


}
