/*
 * Runs the launcher screen of the wallpaper app. onCreate inflates the layout, creates the
 * handler, starts a license check with the key and salt from PlasticineBeach, loads promos and
 * gives each button a listener object that holds this activity. The license outcome arrives in
 * onResult, which may open the check-license screen and then posts an ActivityIntTask carrying the
 * result to the handler. On the first launch, recorded in a private preferences file, it also
 * opens the wallpaper preview at once. onResume relabels the set button according to whether this
 * package's wallpaper is live.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmelio.kolesov.lwp.licenseutils.KM_CheckLicenseActivity;
import com.garmelio.kolesov.lwp.licenseutils.LicenseHelper;
import com.garmelio.kolesov.lwp.licenseutils.LicenseResultListener;
import com.garmelio.kolesov.lwp.promoutils.PromoLoader;
import com.garmelio.kolesov.lwp.promoutils.PromoNotifier;

public class KMLWPLauncherActivity extends Activity implements LicenseResultListener {
	
	/**
	 * Created in onCreate on the main thread, so tasks that onResult posts run on that thread.
	 */
	private Handler handler;
	PromoLoader promoManager;
	
	private LicenseHelper licenseChecker;
			
	/**
	 * A result of 2 shows the rate-us block and hides the license-check block, and every other
	 * value does the reverse, so exactly one of the two is visible.
	 */
	final void updateRateUsLayout(int checkRes) {
		LinearLayout rateUsLay = (LinearLayout)findViewById(R.id.RateUs);
		LinearLayout checkLay = (LinearLayout)findViewById(R.id.proverka);
		
		// 2 is the licensed result
		if (checkRes != 2) {
			rateUsLay.setVisibility(View.GONE);
			checkLay.setVisibility(View.VISIBLE);
		} else {
			rateUsLay.setVisibility(View.VISIBLE);
			checkLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True only when the current wallpaper is a live wallpaper from this app's package.
	 * WallpaperManager gives no info for a static wallpaper, and that case counts as false.
	 */
	private boolean isLiveWallpaperActive() {
		WallpaperManager wm = WallpaperManager.getInstance(this.getApplicationContext());
		WallpaperInfo wi = wm.getWallpaperInfo();
		
		if (wi == null) return false;
		return wi.getPackageName().equals(getPackageName());
	}
	
	/**
	 * Called from onResume, so the label also refreshes when the user returns from the wallpaper
	 * preview: the setup text while not active, and lwp_launcher_OkClose once active.
	 */
	private void updateSetButton() {
		Button setLwpButton = (Button)findViewById(R.id.buttonSetLWP);
		
		if (!isLiveWallpaperActive()) {
			setLwpButton.setText(getResources().getString(R.string.lwp_launcher_setuplwp));
		} else {
			setLwpButton.setText(getResources().getString(R.string.lwp_launcher_OkClose));			
		}
	}
	
	private void ensureLicenseState() {
		if (licenseChecker != null) return;
	}
	
	final void openLicenseCheck() {
		startActivity( new Intent(this, KM_CheckLicenseActivity.class));
	}
	
	final void openSettings() {
		startActivity( new Intent(this, PlasticineBeachSettings.class));		
	}

	final void openRateUs() {
		PromoNotifier.rateApp(this);
	}
	
	final void openMoreApps() {
		PromoNotifier.showMoreApps(this);
	}
	
	final void shareOnGooglePlus() {
		PromoNotifier.shareOnGooglePlus(this);
	}
	
	final void shareOnFacebook() {
		PromoNotifier.shareOnFacebook(this);
	}
	
	final void shareOnTwitter() {
		PromoNotifier.shareOnTwitter(this);
	}
	
	final void shareWithFriends() {
		PromoNotifier.shareWithFriends(this);
	}
	
	final void followOnGooglePlus() {
		PromoNotifier.followOnGooglePlus(this);		
	}

	final void followOnFacebook() {
		PromoNotifier.followOnFacebook(this);		
	}

	final void followOnTwitter() {
		PromoNotifier.followOnTwitter(this);		
	}
	
	/**
	 * If this package's wallpaper is already live, the button only closes the launcher. Otherwise
	 * it first asks for the preview of the PlasticineBeach service and, if that fails, falls back
	 * to the general live wallpaper chooser.
	 */
	final void setAsLiveWallpaper() {
		
		if (isLiveWallpaperActive()) {
			finish();
		} else {
		
		            try {
		                    ComponentName comp = new ComponentName(this, PlasticineBeach.class);
		                    // ACTION_CHANGE_LIVE_WALLPAPER with the component extra opens the
		                    // system preview for this one service. A device with no handler throws
		                    // ActivityNotFoundException, which moves control to the chooser
		                    // branch.
		                    Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		                    i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,comp);
		                    startActivity(i);

		                    // This centered toast appears only after startActivity has returned
		                    // without throwing.
		                    Toast tt1 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.lwp_launcher_pressset), Toast.LENGTH_LONG);
		        			tt1.setGravity(Gravity.CENTER,  0, 0);
		        			tt1.show();
		            }  catch (ActivityNotFoundException  e) {
		                try {
		                	Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		                	// The chooser lists every live wallpaper, so the custom toast built
		                	// below names the app, joining the choose text and app_name with one
		                	// space.
		                	startActivityForResult(intent,  0);

		                	   
		                	String text = getResources().getString(R.string.lwp_launcher_ToastChooseText) + " " + getResources().getString(R.string.app_name);//the  string you want to display 
		                	LayoutInflater inflater = getLayoutInflater();
		        			// The toast view comes from R.layout.toast, and its R.id.text view
		        			// receives the message.
		        			View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		                	   
		                	TextView txt = (TextView) layout.findViewById(R.id.text);

		                	    txt.setText(text);
		        			

		                	    Toast tt = new Toast(getApplicationContext());
		                	    tt.setGravity(Gravity.CENTER_VERTICAL,  0, 0);
		                	    tt.setDuration(Toast.LENGTH_LONG);
		                	    tt.setView(layout);
		                	    tt.show();
		                        
		                } catch (ActivityNotFoundException e2) {
		                        // not able  to find a wallpaper 
		                }
		            }
		}
	}
	
    protected void showPromoBanner() {
    	
    	PromoNotifier.openPromo(this);
    	
    } 
	
	/**
	 * Any result other than 2 opens the check-license screen. Every result, 2 included, is then
	 * posted as an ActivityIntTask so the follow-up runs on the handler's thread.
	 */
	@Override
	public void onResult(int result) {
		
		if (result != 2) {
			startActivity(new Intent(this, KM_CheckLicenseActivity.class));
		}
		
		handler.post(new ActivityIntTask(this, result));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, which would otherwise return null.
		setContentView(R.layout.activity_lwplauncher2);
		
		// The handler exists before licenseChecker.start, so onResult always has something to post
		// to.
		handler = new Handler();
		final String base64PublicKey = PlasticineBeach.getPublicKey();
	    final byte[] salt = PlasticineBeach.getSaltBytes();
		licenseChecker = new LicenseHelper(this, base64PublicKey, salt);
		
		licenseChecker.setCallback(this);
	    licenseChecker.start();
	    
	    LinearLayout featuredAppsLayout = (LinearLayout)findViewById(R.id.FeaturedApps);
	    
	    // The featured apps block starts hidden; the promo loader reports to a
	    // FeaturedAppsCallback that holds this activity.
	    featuredAppsLayout.setVisibility(View.GONE);
	    
	    promoManager = new PromoLoader(this);
	    promoManager.setListener(new FeaturedAppsCallback(this));
	    promoManager.loadPromos();
		
	    Button setLwpButton = (Button)findViewById(R.id.buttonSetLWP);
	    Button settingsButton = (Button)findViewById(R.id.buttonSettings);
	    ImageButton shareOnGPButton = (ImageButton)findViewById(R.id.ButtonShareGooglePlus);
	    ImageButton shareOnFB = (ImageButton)findViewById(R.id.buttonShareFacebook);
	    ImageButton shareOnTwitter = (ImageButton)findViewById(R.id.buttonShareTwitter);	    
	    ImageButton rateUs = (ImageButton)findViewById(R.id.buttonRateUs);
	    ImageButton shareWf = (ImageButton)findViewById(R.id.buttonShareWithFriends);
	    LinearLayout moreApps = (LinearLayout)findViewById(R.id.buttonMoreApps);
	    LinearLayout playPadLay = (LinearLayout) findViewById(R.id.PlayPadPromoButton);
	    
	    Button tryAgain = (Button)findViewById(R.id.buttonRetryCheckLicense);
	    
		ImageButton followOnGooglePlus = (ImageButton)findViewById(R.id.imageButtonFollowGPlus);
		ImageButton followOnFacebook = (ImageButton)findViewById(R.id.imageButtonFollowFB);
		ImageButton followOnTwitter = (ImageButton)findViewById(R.id.imageButtonFollowTwitter);
		
	    setLwpButton.setOnClickListener(new SetWallpaperClickListener(this));
	    settingsButton.setOnClickListener(new SettingsClickListener(this));
	    shareOnGPButton.setOnClickListener(new ShareGooglePlusClickListener(this));
	    shareOnFB.setOnClickListener(new ShareFacebookClickListener(this));
	    shareOnTwitter.setOnClickListener(new ShareTwitterClickListener(this));	    
	    rateUs.setOnClickListener(new RateUsClickListener(this));
	    shareWf.setOnClickListener(new ShareWithFriendsClickListener(this));
	    moreApps.setOnClickListener(new MoreAppsClickListener(this));
	    followOnGooglePlus.setOnClickListener(new FollowGooglePlusClickListener(this));
	    followOnFacebook.setOnClickListener(new FollowFacebookClickListener(this));
	    followOnTwitter.setOnClickListener(new FollowTwitterClickListener(this));
	    tryAgain.setOnClickListener(new LicenseCheckClickListener(this));
	    
	    playPadLay.setOnClickListener(new PromoBannerClickListener(this));
	    
	    // getBoolean throws ClassCastException when FirstStart holds a non-boolean value; that
	    // case is swallowed and the picker is skipped.
	    try  {
		    SharedPreferences pref = getSharedPreferences("PlasticineBeachSettingsLWPLauncher", MODE_PRIVATE);
		    
		    // A missing key reads as false, so a fresh install counts as the first start.
		    boolean firstStartDone = pref.getBoolean("FirstStart", false);
		    
		    if (!firstStartDone) {
		    	SharedPreferences.Editor ed = pref.edit();
		    	
		    	ed.putBoolean("FirstStart", true);
		    	// The picker opens only after the flag is written. If the commit fails, the flag
		    	// stays unset, the picker is skipped, and the next launch tries again.
		    	if (ed.commit()) setAsLiveWallpaper();
		    }
	    }
	    catch (ClassCastException exp) {}
	    
	    
	    PromoNotifier.updateUsage(this);
	    
		// The reminder is scheduled with 56 * 100000L, which is 5,600,000, and only when
		// PromoNotifier reports one due.
		if (PromoNotifier.isReminderDue(this)) PromoNotifier.scheduleReminder(this, 56 * 100000L);	  	    
	}			

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// licenseChecker is assigned in onCreate, so it is set by this point, and it is
		// disconnected before the activity is torn down.
		licenseChecker.disconnect();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		updateSetButton();	
		ensureLicenseState();
		super.onResume();
	}
}
