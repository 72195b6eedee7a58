/*
 * Declares the interstitial contract a channel adapter fulfils: request an ad with
 * reloadInterstitialAdvert, poll interstitialAdvertIsLoaded, then show it with
 * showIntersititalAdvert. The channel adapters shown here refuse to show unless a load has
 * succeeded.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;

public abstract class InterstitialAdvertAdapter extends AdvertAdapter {
    public abstract boolean interstitialAdvertIsLoaded(Activity context);

    public abstract void showIntersititalAdvert(Activity context, InterstitialCallback callback);

    public abstract void reloadInterstitialAdvert(Activity context, AdvertListener advertListener);
}
