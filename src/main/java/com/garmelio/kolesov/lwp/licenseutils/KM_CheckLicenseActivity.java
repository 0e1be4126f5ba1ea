/*
 * Screen that runs a license check when it is created and shows the outcome. onCreate sets the
 * layout, shows a pending status, starts a banner and an interstitial ad library, then builds a
 * LicenseHelper with the app's key and salt and registers itself as the helper's callback. Results
 * arrive through onResult and are posted to a Handler made in onCreate, so showResult runs on the
 * thread that created the activity. The buttons retry the check, send feedback, react to the store
 * button or close the screen.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garmelio.kolesov.plasticinebeach.PlasticineBeach;
import com.garmelio.kolesov.plasticinebeach.R;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class KM_CheckLicenseActivity extends Activity implements LicenseResultListener {
    LicenseHelper checker;
    private Handler handler;
    private AdView adView;

    /**
     * Builds a plain-text send intent to the support address, takes the subject and body from
     * string resources, and shows a chooser with a resource title.
     */
    final void sendFeedbackEmail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // The chosen app's activity is cleared from this task when the task is reset.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{"support@studio.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.km_license_to_developer_theme));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.km_license_to_developer_text));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.ShareType)));
    }

    /**
     * Clears the previous result text and shows the status for a request in progress. It runs on
     * create and on every retry.
     */
    final void showChecking() {
        TextView checkResult = (TextView) findViewById(R.id.checkResult);
        TextView status = (TextView) findViewById(R.id.status);
        checkResult.setText("");
        status.setText(getResources().getString(R.string.km_license_request));
    }

    /**
     * The codes come from LicenseCallback: 0 from dontAllow with policy 561, 1 from dontAllow with
     * policy 291, 2 from allow and 3 from applicationError. The retry and feedback rows are shown
     * first and hidden again only for 2.
     */
    final void showResult(int result) {
        TextView checkResult = (TextView) findViewById(R.id.checkResult);
        TextView status = (TextView) findViewById(R.id.status);
        LinearLayout feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLayout);
        LinearLayout RetryLayout = (LinearLayout) findViewById(R.id.RetryLayout);
        RetryLayout.setVisibility(View.VISIBLE);
        feedbackLayout.setVisibility(View.VISIBLE);
        switch (result) {
            case 0:
                checkResult.setText(getResources().getString(R.string.km_license_request_status_not));
                status.setText(getResources().getString(R.string.km_license_request_received));
                // The interstitial ad is shown only for result 0.
                AdBuddiz.showAd(KM_CheckLicenseActivity.this);
                break;
            case 1:
                checkResult.setText(getResources().getString(R.string.km_license_request_status_retry));
                status.setText(getResources().getString(R.string.km_license_request_error));
                break;
            case 2:
                checkResult.setText(getResources().getString(R.string.km_license_request_status_ok));
                status.setText(getResources().getString(R.string.km_license_request_received));
                RetryLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
                break;
            // Case 3 has no break and continues into default, which shows both rows. Any other
            // code leaves the texts unchanged.
            case 3:
                checkResult.setText(getResources().getString(R.string.km_license_request_status_apperror));
                status.setText(getResources().getString(R.string.km_license_request_error));
            default:
                RetryLayout.setVisibility(View.VISIBLE);
                feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int result) {
        // Creates a new ResultRunnable for each result it receives.
        handler.post(new ResultRunnable(this, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km__check_license);


        showChecking();

        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(this);

        // The banner is built in code, added to the AdLayout container and loaded with a default
        // request.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.AdLayout);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The handler must exist before checker.start, because onResult posts through it.
        handler = new Handler();
        checker = new LicenseHelper(this, PlasticineBeach.getPublicKey(), PlasticineBeach.getSaltBytes());
        checker.setCallback(this);
        checker.start();

        ImageButton playmarket = (ImageButton) findViewById(R.id.getItOnGooglePlay);
        Button retryButton = (Button) findViewById(R.id.retryButton);
        Button feedbackButton = (Button) findViewById(R.id.feedbackButton);
        Button closeButton = (Button) findViewById(R.id.closebutton);
        playmarket.setOnClickListener(new GooglePlayClickListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The banner is paused, resumed and destroyed along with the activity's lifecycle.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
