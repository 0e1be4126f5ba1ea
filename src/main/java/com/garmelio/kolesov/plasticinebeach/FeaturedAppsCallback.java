/*
 * When promos finish loading, shows the featured-apps section and binds the first two promos from
 * the activity's promo manager to two icon, name and container slots.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelio.kolesov.lwp.promoutils.PromoLoadListener;

class FeaturedAppsCallback implements PromoLoadListener {
    final KMLWPLauncherActivity activity;

    FeaturedAppsCallback(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPromosLoaded() {
        // With fewer than two promos nothing is touched, so the section keeps whatever visibility
        // it already had.
        if (this.activity.promoManager.getPromoCount() >= 2) {
            ImageView appIcon1 = (ImageView) this.activity.findViewById(R.id.featuredApp1ICO);
            TextView appName1 = (TextView) this.activity.findViewById(R.id.featuredApp1Name);
            ImageView appIcon2 = (ImageView) this.activity.findViewById(R.id.featuredApp2ICO);
            TextView appName2 = (TextView) this.activity.findViewById(R.id.featuredApp2Name);
            LinearLayout featuredAppsLayout = (LinearLayout) this.activity.findViewById(R.id.FeaturedApps);
            featuredAppsLayout.setVisibility(View.VISIBLE);
            LinearLayout adContainer1 = (LinearLayout) this.activity.findViewById(R.id.API14_10);
            LinearLayout iconAd2Container = (LinearLayout) this.activity.findViewById(R.id.API14_1);
            // Promo 0 fills slot 1 and promo 1 fills slot 2; any further promos are not shown
            // here.
            Bundle promo1 = this.activity.promoManager.getPromo(0);
            Bundle promo2 = this.activity.promoManager.getPromo(1);
            this.activity.promoManager.bindPromo(promo1, appIcon1, appName1, adContainer1);
            this.activity.promoManager.bindPromo(promo2, appIcon2, appName2, iconAd2Container);
        }
    }
}
