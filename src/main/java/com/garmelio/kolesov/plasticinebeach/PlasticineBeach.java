/*
 * Wallpaper service that raises a quiet music stream on each engine request and then returns a new
 * BeachWallpaperEngine. It also supplies the license key and salt to the launcher and settings
 * screens.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.content.Context;
import android.media.AudioManager;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service of the app.
 */
public class PlasticineBeach extends LiveWallpaperBase {
	
	// Replace with the app's own random salt.
	private static final byte[] SALT = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	public static String getPublicKey() {
		return "REPLACE_WITH_BASE64_PUBLIC_KEY";
	}
	
	public static byte[] getSaltBytes() {
		return SALT;		
	}
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		try {
			AudioManager aManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			
			int currentVolume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			// With a maximum of 15, half truncates to 7, so a volume of 7 or less becomes 10.
			// Flags 0 show no volume UI, and the caught exceptions are printed without stopping
			// engine creation.
			if (currentVolume <= (int )(0.5f * aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) {
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int )(0.7f * aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
			}
		}
		catch (IllegalArgumentException exp) {
			exp.printStackTrace();
		}
		catch (SecurityException exp) {
			exp.printStackTrace();
		}
		catch (IllegalStateException exp) {
			exp.printStackTrace();
		}
		
		return new BeachWallpaperEngine(this);
	}

	@Override
	public void onDestroy() {
		  super.onDestroy();
	}
}
