/*
 * Click handler for one promo row, made by PromoLoader.bindPromo with that promo's package name.
 */
package com.garmelio.kolesov.lwp.promoutils;

import android.content.Context;
import android.view.View;

import com.garmelio.kolesov.plasticinebeach.R;

/**
 * Opens a promoted app's store page.
 */
class PromoClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    PromoClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Going through openStore means a device without a store app logs the miss instead of
        // throwing.
        PromoNotifier.openStore(context, context.getString(R.string.promo_store_details) + packageName);
    }
}
