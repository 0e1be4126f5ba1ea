package com.garmelio.kolesov.lwp.promoutils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelio.kolesov.image.ImageLoader;
import com.garmelio.kolesov.plasticinebeach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the promo feed in the background and binds its promos (name, icon, store page) to views.
 */
public class PromoLoader {
    static final String KEY_NAME = "name";
    static final String KEY_PACKAGE = "package";
    static final String KEY_ICON = "icon";

    final Context context;
    /**
     * Tied to the main looper, so results arrive on the UI thread whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    PromoLoadListener listener;
    // Only touched on the main thread: the reader hands its list over through the handler.
    List<Bundle> promos = new ArrayList<Bundle>();

    public PromoLoader(Context context) {
        this.context = context;
    }

    /**
     * Set this before loadPromos: the loaded task calls it without a null check.
     */
    public void setListener(PromoLoadListener listener) {
        this.listener = listener;
    }

    public void loadPromos() {
        // A new thread per call keeps the network read off the main thread.
        new Thread(new FeedReader(this, context.getString(R.string.promo_feed_url))).start();
    }

    public int getPromoCount() {
        return promos.size();
    }

    public Bundle getPromo(int index) {
        // index must be below getPromoCount(). The list is empty before the first load.
        return promos.get(index);
    }

    public void bindPromo(Bundle promo, ImageView icon, TextView name, LinearLayout container) {
        name.setText(promo.getString(KEY_NAME));
        ImageLoader.load(icon, promo.getString(KEY_ICON));
        container.setOnClickListener(new PromoClickListener(context, promo.getString(KEY_PACKAGE)));
    }
}
