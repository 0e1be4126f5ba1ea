/*
 * Downloads the promo feed on whatever thread runs it, turns each entry into a Bundle under
 * PromoLoader's keys, and posts the list to PromoLoader's main-thread handler, where
 * PromosLoadedTask stores it. Entries missing a field or with a bad icon address are skipped one
 * at a time, and a list is posted whether the feed was read or not.
 */
package com.garmelio.kolesov.lwp.promoutils;

import android.os.Bundle;

import com.garmelio.kolesov.lwp.KmLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the feed {"promos":[{"name","package","icon"}]} on a background thread and posts the
 * valid entries to the loader's main-thread handler; an unreadable feed gives an empty list.
 */
class FeedReader implements Runnable {
    final PromoLoader loader;
    final String feedUrl;

    FeedReader(PromoLoader loader, String feedUrl) {
        this.loader = loader;
        this.feedUrl = feedUrl;
    }

    @Override
    public void run() {
        List<Bundle> found = new ArrayList<Bundle>();
        try {
            URL feed = new URL(feedUrl);
            JSONArray entries = new JSONObject(read(feed)).getJSONArray("promos");
            for (int i = 0; i < entries.length(); i++) {
                // A try for each entry, so one bad entry is logged and skipped while the others
                // are kept.
                try {
                    JSONObject entry = entries.getJSONObject(i);
                    Bundle promo = new Bundle();
                    promo.putString(PromoLoader.KEY_NAME, entry.getString("name"));
                    promo.putString(PromoLoader.KEY_PACKAGE, entry.getString("package"));
                    // A relative icon path is taken from the feed's own address.
                    promo.putString(PromoLoader.KEY_ICON, new URL(feed, entry.getString("icon")).toString());
                    found.add(promo);
                } catch (JSONException | MalformedURLException e) {
                    KmLog.logError("Promo entry " + i + " skipped: " + e);
                }
            }
        } catch (IOException | JSONException e) {
            KmLog.logError("Promo feed not read: " + e);
            // Reached when the address, the download or the outer JSON fails, so an empty list is
            // posted.
            found.clear();
        }
        // Reached after either outcome above, so the listener hears back even when nothing was
        // read.
        loader.handler.post(new PromosLoadedTask(loader, found));
    }

    private static String read(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded once, so a UTF-8 character split across two
            // reads stays whole; the finally closes the stream even when a read throws.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
