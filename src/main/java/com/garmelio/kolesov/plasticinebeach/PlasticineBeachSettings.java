/*
 * Preference screen backed by the "PlasticineBeachSettings" preferences file. onCreate binds that
 * file, loads the preference XML, registers this activity for changes and starts a license check;
 * any result other than 2 opens the check-license screen. onDestroy unregisters the listener. Each
 * preference change updates usage tracking, may schedule a reminder, and dispatches promo actions
 * by substrings of the changed key.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.garmelio.kolesov.lwp.licenseutils.KM_CheckLicenseActivity;
import com.garmelio.kolesov.lwp.licenseutils.LicenseHelper;
import com.garmelio.kolesov.lwp.licenseutils.LicenseResultListener;
import com.garmelio.kolesov.lwp.promoutils.PromoNotifier;

public class PlasticineBeachSettings extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener, LicenseResultListener {
    
	private LicenseHelper licenseChecker;
	
	@Override
	public void onResult(int result) {
		
		// 2 is the licensed result
		if (result != 2) {
			startActivity(new Intent(this, KM_CheckLicenseActivity.class));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	        // The file name must be set before addPreferencesFromResource so that the loaded
	        // preferences read and write that file.
	        getPreferenceManager().setSharedPreferencesName("PlasticineBeachSettings");
	    addPreferencesFromResource(R.xml.wallpaperappsettings);

	    getPreferenceManager().getSharedPreferences()
	        .registerOnSharedPreferenceChangeListener(this);
	    
	    final String base64PublicKey = PlasticineBeach.getPublicKey();
	    final byte[] salt = PlasticineBeach.getSaltBytes();
		licenseChecker = new LicenseHelper(this, base64PublicKey, salt);
		
		licenseChecker.setCallback(this);
	    licenseChecker.start();
	    
	}

	@Override
	protected void onDestroy() {

	    getPreferenceManager().getSharedPreferences()
	        .unregisterOnSharedPreferenceChangeListener(this);

	    super.onDestroy();
	}

	@Override
	protected void onResume() {

	    super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		PromoNotifier.updateUsage(this);
		
		if (PromoNotifier.isReminderDue(this)) PromoNotifier.scheduleReminder(this, 56 * 100000L);	
		
	    // This test stands apart from the chain below, so a site key also reaches onSettingChanged
	    // unless it contains one of the apps markers.
	    if (key.contains("WallpaperSettings_site")) {
	    	PromoNotifier.openWebsite(this);
	    }
	    
	    if (key.contains("WallpaperSSettings_apps_more")) {
	    	PromoNotifier.showMoreApps(this);
	    } else 
	    	if    (key.contains("WallpaperSSettings_apps_share")) {
	    		PromoNotifier.shareWithFriends(this);
	    	}
	    	else PromoNotifier.onSettingChanged(this, key); 
	}

}
